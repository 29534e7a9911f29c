// Stand-in for the HMS Map SDK's per-request log record (id, last error code, start and end time).
package com.huawei.hms.maps.foundation.logpush.dto;

public class RequestInfo {
    private final String requestId;
    private String errorCode;
    private long startTime;
    private long endTime;

    public RequestInfo(String requestId, String errorCode) {
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
