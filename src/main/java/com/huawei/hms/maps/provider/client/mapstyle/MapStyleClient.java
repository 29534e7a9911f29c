/*
 * Fetches raw map style content for a given data version through a lazily created singleton.
 * fetchMapStyle reaches the instance, requestMapStyle builds a body-less request carrying
 * dataVersion as a query parameter, and the retry helper runs executeRequest. The overridden hooks
 * check that dataVersion is present, add the request id as a header, and build the URL from the
 * address cached from GRS. executeRequest stores the response body as text rather than parsing it,
 * and turns every caught failure into return info on the response.
 */
package com.huawei.hms.maps.provider.client.mapstyle;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.GrsUrlCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.consts.ResultCodes;
import com.huawei.hms.maps.foundation.utils.UrlUtil;
import com.huawei.hms.maps.foundation.utils.VersionUtil;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class MapStyleClient extends BaseClient {

    private MapStyleClient() {
    }

    /**
     * Holder for the MapStyleClient singleton
     */
    static class InstanceHolder {
        private static final MapStyleClient instance = new MapStyleClient();
    }

    @Override
    public String getClientName() {
        return "GetMapStyleClient";
    }

    /**
     * Fetches the map style content for the given data version.
     * @return GetMapStyleResponseDTO
     */
    public static GetMapStyleResponseDTO fetchMapStyle(String dataVersion) {
        return getInstance().requestMapStyle(dataVersion);
    }

    private GetMapStyleResponseDTO requestMapStyle(String dataVersion) {
        // The body is null; the only input to the service is the dataVersion query parameter added
        // next.
        final HttpRequest retryReq = new HttpRequest<>(ApiTypes.MAP_STYLE, null);
        retryReq.addQueryParam("dataVersion", dataVersion);
        return withRetry(retryReq).execute(() -> executeRequest(retryReq));
    }

    private static MapStyleClient getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void validateRequest(HttpRequest httpRequest) throws ClientException {
        Map<String, String> queryParamMap = httpRequest.getQueryParams();
        throwIf(queryParamMap == null, "queryParamMap is null or empty");
        // TextUtils.isEmpty rejects both a missing key and an empty value, so dataVersion must be
        // a non-empty string.
        throwIf(TextUtils.isEmpty(queryParamMap.get("dataVersion")), "dataVersion is null or empty");

    }

    @Override
    public void addHeaders(HttpRequest httpRequest) {
        super.addHeaders(httpRequest);
        // The request id is sent as the x-requestId header in addition to the base headers.
        httpRequest.addHeader("x-requestId", httpRequest.getRequestId());
    }

    @Override
    public void buildServiceUrl(HttpRequest httpRequest) throws ClientException, MalformedURLException {
        String getMapStyleBaseUrl = GrsUrlCache.getMapStyleUrl();
        // Without a GRS address no URL can be built, so the request fails with EMPTY_SERVICE_URL
        // before any connection is made.
        if (TextUtils.isEmpty(getMapStyleBaseUrl)) {
            //getMapStyleBaseUrl is empty
            throw createException(ErrorCodes.EMPTY_SERVICE_URL, "MapStyle Address from GRS is empty.", -1, null);
        }
        // The URL is the GRS base followed by the path UrlUtil builds from the service path and
        // the API. new URL throws MalformedURLException if the joined string is not a valid URL.
        String urlStr = getMapStyleBaseUrl + UrlUtil.buildPath(getServicePath(), httpRequest.getApi());
        LogM.i(getClientName(), "buildServiceURL: " + urlStr + ", clientVersion: " + VersionUtil.getClientVersion());
        URL url = new URL(urlStr);
        httpRequest.setUrl(url);
    }

    /**
     * Declared to return Object for the retry lambda; the value returned is the
     * GetMapStyleResponseDTO built here.
     */
    private Object executeRequest(final HttpRequest req) {
        GetMapStyleResponseDTO responseDTO = new GetMapStyleResponseDTO();
        Response rsp = null;
        try {
            rsp = doRequest(req);
            // The body is kept as raw text and stored as the style content, unlike the other
            // clients here, which deserialize their replies into a DTO.
            String mapStyleContent = readBody(rsp);
            responseDTO.setStyleContent(mapStyleContent);
            responseDTO.updateReturnInfo(ResultCodes.SUCCESS);
        } catch (ClientException clientException) {
            // The error is recorded on the request and also copied into the response's return
            // info.
            req.recordError(clientException.getReturnInfo(), clientException);
            responseDTO.updateReturnInfo(clientException.getReturnInfo());
        } catch (Throwable e) {
            req.recordError(ErrorCodes.UNEXPECTED_ERROR, e);
            responseDTO.updateReturnInfo(ErrorCodes.UNEXPECTED_ERROR);
        } finally {
            // Runs on success and on failure. rsp is still null here if doRequest threw before
            // returning.
            closeResponse(rsp);
        }
        return responseDTO;
    }
}
