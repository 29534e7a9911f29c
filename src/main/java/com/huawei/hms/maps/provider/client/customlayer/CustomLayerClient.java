/*
 * Requests a custom map layer from the CUSTOM_LAYER API. requestCustomLayer wraps the caller's DTO
 * in an HttpRequest and runs parseResponse through the retry helper. parseResponse turns client
 * errors and JSON parse errors into return info on an otherwise empty response instead of throwing
 * them.
 */
package com.huawei.hms.maps.provider.client.customlayer;

import com.google.gson.JsonSyntaxException;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerRequestDTO;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerResponseDTO;

public class CustomLayerClient extends BaseClient<CustomLayerRequestDTO> {
    @Override
    public String getClientName() {
        return "CustomLayerClient";
    }

    /**
     * Sends the custom layer request and returns the parsed response.
     * @return CustomLayerResponseDTO
     */
    public CustomLayerResponseDTO requestCustomLayer(CustomLayerRequestDTO requestDTO) {
        final HttpRequest req = new HttpRequest<>(ApiTypes.CUSTOM_LAYER, requestDTO);
        return withRetry(req).execute(() -> parseResponse(req));
    }

    private CustomLayerResponseDTO parseResponse(final HttpRequest req) {
        // Created up front so each catch block has an object to stamp. When sendRequest throws,
        // the assignment never happens and this empty instance is what gets returned.
        CustomLayerResponseDTO rsp = new CustomLayerResponseDTO();
        ReturnInfo returnInfo;
        try {
            rsp = sendRequest(req, CustomLayerResponseDTO.class);
        } catch (ClientException clientException) {
            returnInfo = clientException.getReturnInfo();
            rsp.updateReturnInfo(returnInfo);
        } catch (JsonSyntaxException e) {
            // A malformed JSON reply carries no return info of its own, so it is reported as
            // UNEXPECTED_ERROR.
            returnInfo = ErrorCodes.UNEXPECTED_ERROR;
            rsp.updateReturnInfo(returnInfo);
        }
        return rsp;
    }
}
