/*
 * Reports a batch of layer tile records to the LAYER_TILE_REPORT API through a shared singleton.
 * reportTiles copies the list into an array on a new request DTO and hands it to the singleton's
 * reportTileRequest, which runs parseResponse through the retry helper. Client failures come back
 * as a base response carrying the error's return info.
 */
package com.huawei.hms.maps.provider.client.tile;

import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfoRequestDTO;

import java.util.List;

public class LayerTileReportClient extends BaseClient<LayerTileInfoRequestDTO> {

    /**
     * Holder for the LayerTileReportClient singleton
     */
    static class InstanceHolder {
        /**
         * Created once, on first access to the holder. reportTiles sends through this instance
         * whichever instance it is called on.
         */
        private static final LayerTileReportClient instance = new LayerTileReportClient();
    }

    @Override
    public String getClientName() {
        return "LayerTileReportClient";
    }

    private static LayerTileReportClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Report layer tile.
     */
    protected BaseResponseDTO reportTileRequest(LayerTileInfoRequestDTO requestDTO) {
        final HttpRequest req = new HttpRequest<>(ApiTypes.LAYER_TILE_REPORT, requestDTO);
        return withRetry(req).execute(() -> parseResponse(req));
    }

    private BaseResponseDTO parseResponse(final HttpRequest req) {
        try {
            return sendRequest(req, BaseResponseDTO.class);
        } catch (ClientException clientException) {
            ReturnInfo returnInfo = clientException.getReturnInfo();
            // Only the return info is filled in, so the caller checks the return code to tell a
            // failed report from a successful one.
            BaseResponseDTO rsp = new BaseResponseDTO();
            rsp.updateReturnInfo(returnInfo);
            return rsp;
        }
    }

    /**
     * Reports the given layer tiles through the shared client instance.
     *
     * @return BaseResponseDTO
     */
    public BaseResponseDTO reportTiles(List<LayerTileInfo> queue) {
        LayerTileInfoRequestDTO requestDTO = new LayerTileInfoRequestDTO();
        // The array is sized to the list, so toArray fills it in place. An empty list gives a
        // zero-length array of tiles in the request.
        LayerTileInfo[] arr = new LayerTileInfo[queue.size()];
        queue.toArray(arr);
        requestDTO.setLayerTiles(arr);
        // The request goes out through the singleton, not through this instance.
        return getInstance().reportTileRequest(requestDTO);
    }
}
