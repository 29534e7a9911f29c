// Stand-in for the HMS Map SDK's pushed log entry of one operation.
package com.huawei.hms.maps.foundation.logpush.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestPushLogInfo {
    private String operateCode;
    private String requestId;
    private String errorCodes;
    private long startTime;
    private long endTime;
    private final Map<String, String> result = new LinkedHashMap<>();
    private final Map<String, String> param = new LinkedHashMap<>();
    private final Map<String, String> extraParam = new LinkedHashMap<>();

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setErrorCodes(String errorCodes) {
        this.errorCodes = errorCodes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void putResult(String key, String value) {
        result.put(key, value);
    }

    public void putParam(String key, String value) {
        param.put(key, value);
    }

    public void putExtraParam(String key, String value) {
        extraParam.put(key, value);
    }
}
