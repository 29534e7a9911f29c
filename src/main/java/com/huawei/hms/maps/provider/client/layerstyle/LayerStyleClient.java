/*
 * Requests layer style data from the LAYER_STYLE API with a JSON content type. requestLayerStyle
 * runs parseResponse through the retry helper. parseResponse returns the decoded reply. It returns
 * an empty response when the server reports an ignorable error, and it logs other client or JSON
 * errors before returning that same empty response.
 */
package com.huawei.hms.maps.provider.client.layerstyle;

import com.google.gson.JsonSyntaxException;
import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

public class LayerStyleClient extends BaseClient<LayerStyleRequestDTO> {
    @Override
    public String getClientName() {
        return "LayerStyleClient";
    }

    /**
     * Sends the layer style request and returns the parsed response.
     * @return LayerStyleResponseDTO
     */
    public LayerStyleResponseDTO requestLayerStyle(LayerStyleRequestDTO requestDTO) {
        final HttpRequest req = new HttpRequest<>(ApiTypes.LAYER_STYLE, requestDTO);
        return withRetry(req).execute(() -> parseResponse(req));
    }

    @Override
    public void addHeaders(final HttpRequest<LayerStyleRequestDTO> httpRequest) {
        // The base headers are added first, and Content-Type is then set to JSON on top of them.
        super.addHeaders(httpRequest);
        httpRequest.addHeader("Content-Type",
            "application/json");
    }

    private LayerStyleResponseDTO parseResponse(final HttpRequest req) {
        // This empty instance is what each failure path returns. No return info is set on it in
        // this method, so callers get no error code from it.
        LayerStyleResponseDTO rsp = new LayerStyleResponseDTO();
        String errMsg;
        try {
            rsp = sendRequest(req, LayerStyleResponseDTO.class);
            return rsp;
        } catch (ClientException clientException) {
            // Ignorable errors return quietly without logging. Every other client error falls
            // through to the log call below.
            if (clientException.getReturnInfo().matchesCode(ErrorCodes.IGNORABLE_ERROR.getReturnCode())) {
                return rsp;
            } else {
                errMsg = clientException.getMessage();
            }
        } catch (JsonSyntaxException e) {
            errMsg = e.getMessage();
        }
        LogM.e(getClientName(), errMsg, true);
        return rsp;
    }
}
