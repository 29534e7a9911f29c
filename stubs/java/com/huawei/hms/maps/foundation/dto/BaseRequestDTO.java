// Stand-in for the HMS Map SDK's request base: bodies carrying the request id (BaseClient fills it).
package com.huawei.hms.maps.foundation.dto;

public class BaseRequestDTO {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
