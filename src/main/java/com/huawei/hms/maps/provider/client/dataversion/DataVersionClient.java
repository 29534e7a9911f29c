/*
 * Queries the map data version for the current app through a lazily created singleton. The static
 * getDataVersion reaches the single instance. queryDataVersion fills the request with the cached
 * app id and runs parseResponse through the retry helper. validateRequest is the hook that rejects
 * a body lacking an app id or a request id. Client failures come back as a response carrying the
 * error's return info rather than as an exception.
 */
package com.huawei.hms.maps.provider.client.dataversion;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.AppInfoCache;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionRequestDTO;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;

public class DataVersionClient extends BaseClient<QueryDataVersionRequestDTO> {

    /**
     * Private, so within the shown code only the holder creates an instance.
     */
    private DataVersionClient() {
    }

    /**
     * Holder for the DataVersionClient singleton
     */
    static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static final DataVersionClient instance = new DataVersionClient();
    }

    @Override
    public String getClientName() {
        return "MapDataVersionClient";
    }

    /**
     * Queries the map data version through the shared client instance.
     * @return QueryDataVersionResponseDTO
     */
    public static QueryDataVersionResponseDTO getDataVersion() {
        return getInstance().queryDataVersion();
    }

    private static DataVersionClient getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void validateRequest(HttpRequest<QueryDataVersionRequestDTO> httpRequest) throws ClientException {
        QueryDataVersionRequestDTO requestDTO = httpRequest.getBody();
        // Checks run in order: missing body, then empty appId, then empty requestId.
        // TextUtils.isEmpty treats null and "" alike.
        throwIf(requestDTO == null, "request object is null");
        throwIf(TextUtils.isEmpty(requestDTO.getAppId()), "appId is null or empty");
        throwIf(TextUtils.isEmpty(requestDTO.getRequestId()), "requestId is null or empty");
    }

    /**
     * Sends the data version request for the current app.
     * @return QueryDataVersionResponseDTO
     */
    protected QueryDataVersionResponseDTO queryDataVersion() {
        QueryDataVersionRequestDTO requestDTO = new QueryDataVersionRequestDTO();
        requestDTO.setAppId(AppInfoCache.getAppId());
        final HttpRequest req = new HttpRequest<>(ApiTypes.DATA_VERSION, requestDTO);
        return withRetry(req).execute(() -> parseResponse(req));
    }

    private QueryDataVersionResponseDTO parseResponse(final HttpRequest req) {
        try {
            return sendRequest(req, QueryDataVersionResponseDTO.class);
        } catch (ClientException clientException) {
            ReturnInfo returnInfo = clientException.getReturnInfo();
            // The failure is wrapped into an otherwise empty response, so callers read the error
            // from its return code instead of catching an exception.
            QueryDataVersionResponseDTO rsp = new QueryDataVersionResponseDTO();
            rsp.updateReturnInfo(returnInfo);
            return rsp;
        }
    }
}
