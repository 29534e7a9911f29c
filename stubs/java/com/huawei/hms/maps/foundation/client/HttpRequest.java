// Stand-in for the HMS Map SDK's HTTP request: API, body, query, headers, URL and its log record.
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.consts.ResultCodes;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.foundation.logpush.dto.RequestInfo;
import com.huawei.hms.maps.utils.LogM;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class HttpRequest<T> {
    private final ApiTypes api;
    private final T body;
    private final String requestId = UUID.randomUUID().toString();
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final RequestInfo requestInfo = new RequestInfo(requestId, ResultCodes.SUCCESS.getReturnCode());
    private URL url;

    public HttpRequest(ApiTypes api, T body) {
        this.api = api;
        this.body = body;
    }

    public ApiTypes getApi() {
        return api;
    }

    public T getBody() {
        return body;
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void addQueryParam(String name, String value) {
        queryParams.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /** Keeps the failure's code for the log push. */
    public void recordError(ReturnInfo info, Throwable error) {
        requestInfo.setErrorCode(info.getReturnCode());
        LogM.e("HttpRequest", api + " " + requestId + " failed: " + info.getReturnCode() + " " + error);
    }
}
