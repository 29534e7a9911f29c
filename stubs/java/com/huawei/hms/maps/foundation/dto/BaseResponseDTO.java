// Stand-in for the HMS Map SDK's response base: the service's returnCode/returnDesc JSON fields.
package com.huawei.hms.maps.foundation.dto;

public class BaseResponseDTO {
    private String returnCode;
    private String returnDesc;
    private transient boolean retryable;

    public void updateReturnInfo(ReturnInfo info) {
        returnCode = info.getReturnCode();
        returnDesc = info.getReturnDesc();
        retryable = info.isRetryable();
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    /** True when the return info came from a failure that a new attempt may fix. */
    public boolean isRetryable() {
        return retryable;
    }
}
