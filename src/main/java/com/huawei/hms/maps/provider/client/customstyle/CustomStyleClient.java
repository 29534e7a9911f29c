/*
 * Downloads a custom map style file identified by a style id and a preview id, and reports the
 * outcome to the log pusher. downloadStyle records both ids in fields, builds the request and runs
 * parseResponse through the retry helper. parseResponse stores whether the return code matched
 * SUCCESS. pushLog reads these three fields, so the record it builds reflects whatever the most
 * recent download on this instance left there.
 */
package com.huawei.hms.maps.provider.client.customstyle;

import com.huawei.hms.maps.foundation.client.BaseClient;
import com.huawei.hms.maps.foundation.client.ClientException;
import com.huawei.hms.maps.foundation.client.HttpRequest;
import com.huawei.hms.maps.foundation.consts.ApiTypes;
import com.huawei.hms.maps.foundation.consts.ResultCodes;
import com.huawei.hms.maps.foundation.dto.ReturnInfo;
import com.huawei.hms.maps.foundation.logpush.LogPusher;
import com.huawei.hms.maps.foundation.logpush.dto.RequestInfo;
import com.huawei.hms.maps.foundation.logpush.dto.RequestPushLogInfo;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleRequestDTO;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomStyleClient extends BaseClient<CustomStyleRequestDTO> {
    private static final String TAG = "GetCustomMapStyleClient";

    /**
     * Set by the last downloadStyle call so pushLog can attach it. It is null until then, and in
     * that case no styleId parameter is logged.
     */
    private String styleId;

    private String previewId;

    /**
     * Outcome of the last parseResponse: true only when the response's return code matches
     * SUCCESS.
     */
    private boolean success;

    private CustomStyleResponseDTO parseResponse(final HttpRequest req) {
        CustomStyleResponseDTO rsp;
        try {
            rsp = sendRequest(req, CustomStyleResponseDTO.class);
        } catch (ClientException clientError) {
            ReturnInfo clientRetInfo = clientError.getReturnInfo();
            rsp = new CustomStyleResponseDTO();
            // A client failure yields a fresh response carrying the exception's return info, so
            // the success check below still has a code to test.
            rsp.updateReturnInfo(clientRetInfo);
        }
        success = ResultCodes.SUCCESS.matchesCode(rsp.getReturnCode());
        return rsp;
    }

    /**
     * Downloads the custom style file for the given style and preview ids.
     *
     * @return CustomStyleResponseDTO
     */
    public CustomStyleResponseDTO downloadStyle(String styleId, String previewId) {
        this.styleId = styleId;
        this.previewId = previewId;
        CustomStyleRequestDTO requestDTO = new CustomStyleRequestDTO();
        requestDTO.setStyleId(styleId);
        requestDTO.setPreviewId(previewId);
        final HttpRequest req = new HttpRequest<>(ApiTypes.CUSTOM_STYLE, requestDTO);
        return withRetry(req).execute(() -> parseResponse(req));
    }

    @Override
    public String getClientName() {
        return TAG;
    }

    /**
     * Builds a JSON object that maps the given key to 1.
     *
     * @param errList the key
     * @return the JSON string, or an empty string on failure
     */
    protected String buildKeyJson(final String errList) {
        JSONObject jo = new JSONObject();
        try {
            // Example: an error code "E1" produces the string {"E1":1}.
            jo.put(errList, 1);
            return jo.toString();
        } catch (JSONException e) {
            LogM.e(TAG, "JSONException,error :" + e.getMessage());
        }
        return "";
    }

    @Override
    public void pushLog(final HttpRequest<CustomStyleRequestDTO> httpRequest) {
        String operateCode = "DOWNLOAD_STYLE_FILE";
        final RequestInfo requestInfo = httpRequest.getRequestInfo();
        RequestPushLogInfo requestPushLoggerInfo =
                new RequestPushLogInfo();
        requestPushLoggerInfo.setOperateCode(operateCode);
        requestPushLoggerInfo.setRequestId(requestInfo.getRequestId());
        // The request's single error code becomes the key of a one-entry JSON object. An empty
        // string is sent if building that object fails.
        requestPushLoggerInfo.setErrorCodes(buildKeyJson(requestInfo.getErrorCode()));
        requestPushLoggerInfo.setStartTime(requestInfo.getStartTime());
        requestPushLoggerInfo.setEndTime(requestInfo.getEndTime());
        // The operate code also serves as the result key, with the value "true" or "false" taken
        // from the last parseResponse.
        requestPushLoggerInfo.putResult(operateCode, String.valueOf(success));
        // Ids are added only when set. styleId goes in as a regular param, while previewId goes in
        // as an extra param.
        if (styleId != null) {
            requestPushLoggerInfo.putParam("styleId", styleId);
        }
        if (previewId != null) {
            requestPushLoggerInfo.putExtraParam("previewId", previewId);
        }
        LogPusher.push(requestPushLoggerInfo);
    }
}
