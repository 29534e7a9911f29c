// Stand-in for the HMS Map SDK's base client: sends a request over HttpURLConnection to the service URL
// the settings give, parses the JSON answer (Gson), maps failures to return infos and retries.
package com.huawei.hms.maps.foundation.client;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.maps.foundation.cache.AppInfoCache;
import com.huawei.hms.maps.foundation.cache.GrsUrlCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ResultCodes;
import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.foundation.logpush.LogPusher;
import com.huawei.hms.maps.foundation.logpush.dto.RequestInfo;
import com.huawei.hms.maps.foundation.logpush.dto.RequestPushLogInfo;
import com.huawei.hms.maps.foundation.utils.UrlUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseClient<T> {
    /** Attempts after the first one. */
    private static final int MAX_RETRIES = 2;
    private static final int TIMEOUT_MS = 10_000;
    private static final String SERVICE_PATH = "/mapApi/v1";
    private static final Gson GSON = new Gson();

    public abstract String getClientName();

    /** Raw parameter and a non-generic executor: callers pass raw requests and keep execute's typed result. */
    protected RetryExecutor withRetry(HttpRequest req) {
        return new RetryExecutor(this, req);
    }

    /** Runs an attempt again while it fails with a retryable error (thrown, or as a response's return info). */
    public static final class RetryExecutor {
        private final BaseClient client;
        private final HttpRequest req;

        RetryExecutor(BaseClient client, HttpRequest req) {
            this.client = client;
            this.req = req;
        }

        @SuppressWarnings("unchecked")
        public <R> R execute(Callable<?> task) {
            RequestInfo info = req.getRequestInfo();
            info.setStartTime(System.currentTimeMillis());
            try {
                for (int attempt = 0; ; attempt++) {
                    boolean last = attempt == MAX_RETRIES;
                    try {
                        Object result = task.call();
                        if (last || !(result instanceof BaseResponseDTO) || !((BaseResponseDTO) result).isRetryable()) {
                            return (R) result;
                        }
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        boolean retryable = e instanceof IOException
                                || e instanceof ClientException && ((ClientException) e).getReturnInfo().isRetryable();
                        if (last || !retryable) {
                            throw new IllegalStateException(e);
                        }
                    }
                    LogM.i(client.getClientName(), "attempt " + (attempt + 1) + " failed, retrying");
                }
            } finally {
                info.setEndTime(System.currentTimeMillis());
                client.pushLog(req);
            }
        }
    }

    /** Sends the request and parses the JSON answer into cls; a service code other than success is thrown. */
    protected <R> R sendRequest(HttpRequest req, Class<R> cls) throws ClientException {
        Response rsp = null;
        try {
            rsp = doRequest(req);
            String json = readBody(rsp);
            if (json.trim().isEmpty()) {
                throw createException(ErrorCodes.IGNORABLE_ERROR, "empty response body", rsp.getCode(), null);
            }
            R dto = GSON.fromJson(json, cls);
            if (dto instanceof BaseResponseDTO) {
                BaseResponseDTO base = (BaseResponseDTO) dto;
                if (base.getReturnCode() == null) {
                    base.updateReturnInfo(ResultCodes.SUCCESS);
                } else if (!ResultCodes.SUCCESS.matchesCode(base.getReturnCode())) {
                    ReturnInfo info = new ReturnInfo(base.getReturnCode(), base.getReturnDesc());
                    throw createException(info, base.getReturnDesc(), rsp.getCode(), null);
                }
            }
            return dto;
        } catch (IOException e) {
            ClientException ce = createException(ErrorCodes.NETWORK_ERROR, e.toString(), -1, e);
            req.recordError(ce.getReturnInfo(), e);
            throw ce;
        } catch (ClientException e) {
            req.recordError(e.getReturnInfo(), e);
            throw e;
        } catch (JsonSyntaxException e) {
            req.recordError(ErrorCodes.UNEXPECTED_ERROR, e);
            throw e;
        } finally {
            closeResponse(rsp);
        }
    }

    /** Validates, builds URL and headers, sends; an answer of 400 or more is thrown. */
    @SuppressWarnings("unchecked")
    protected Response doRequest(HttpRequest req) throws ClientException {
        Object body = req.getBody();
        if (body instanceof BaseRequestDTO) {
            ((BaseRequestDTO) body).setRequestId(req.getRequestId());
        }
        validateRequest(req);
        HttpURLConnection conn = null;
        try {
            buildServiceUrl(req);
            addHeaders(req);
            StringBuilder url = new StringBuilder(req.getUrl().toString());
            for (Map.Entry<String, String> p : ((Map<String, String>) req.getQueryParams()).entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setRequestMethod(req.getApi().getMethod());
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            ((Map<String, String>) req.getHeaders()).forEach(conn::setRequestProperty);
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            if (status < 400) {
                return new Response(status, conn);
            }
            conn.disconnect();
            ReturnInfo info = status >= 500 ? ErrorCodes.SERVER_ERROR : ErrorCodes.REQUEST_REJECTED;
            throw createException(info, "HTTP " + status, status, null);
        } catch (MalformedURLException e) {
            throw createException(ErrorCodes.UNEXPECTED_ERROR, e.toString(), -1, e);
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            throw createException(ErrorCodes.NETWORK_ERROR, e.toString(), -1, e);
        }
    }

    protected String readBody(Response rsp) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = rsp.getBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    protected void closeResponse(Response rsp) {
        if (rsp != null) {
            rsp.close();
        }
    }

    /** Hook: rejects a request before it is sent (throwIf). */
    public void validateRequest(HttpRequest<T> httpRequest) throws ClientException {
    }

    protected void throwIf(boolean condition, String message) throws ClientException {
        if (condition) {
            throw createException(ErrorCodes.INVALID_REQUEST, message, -1, null);
        }
    }

    public void addHeaders(HttpRequest<T> httpRequest) {
        httpRequest.addHeader("x-appId", AppInfoCache.getAppId());
        httpRequest.addHeader("x-clientVersion", VersionUtil.getClientVersion());
    }

    /** Site URL (GrsUrlCache) + service path + the API's path. */
    public void buildServiceUrl(HttpRequest<T> httpRequest) throws ClientException, MalformedURLException {
        String siteUrl = GrsUrlCache.getSiteUrl();
        if (siteUrl == null || siteUrl.isEmpty()) {
            throw createException(ErrorCodes.EMPTY_SERVICE_URL, "Site address is empty.", -1, null);
        }
        httpRequest.setUrl(new URL(siteUrl + UrlUtil.buildPath(getServicePath(), httpRequest.getApi())));
    }

    protected String getServicePath() {
        return SERVICE_PATH;
    }

    protected ClientException createException(ReturnInfo info, String message, int status, Throwable cause) {
        return new ClientException(info, message, status, cause);
    }

    /** Called once per executed request, after its last attempt. */
    public void pushLog(HttpRequest<T> httpRequest) {
        RequestInfo info = httpRequest.getRequestInfo();
        RequestPushLogInfo log = new RequestPushLogInfo();
        log.setOperateCode(getClientName());
        log.setRequestId(info.getRequestId());
        log.setErrorCodes(info.getErrorCode());
        log.setStartTime(info.getStartTime());
        log.setEndTime(info.getEndTime());
        LogPusher.push(log);
    }
}
