// Stand-in for the HMS Map SDK's return info: a result code, its message and whether a retry may help.
package com.huawei.hms.maps.foundation.dto;

public class ReturnInfo {
    private final String returnCode;
    private final String returnDesc;
    private final boolean retryable;

    public ReturnInfo(String returnCode, String returnDesc) {
        this(returnCode, returnDesc, false);
    }

    public ReturnInfo(String returnCode, String returnDesc, boolean retryable) {
        this.returnCode = returnCode;
        this.returnDesc = returnDesc;
        this.retryable = retryable;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean matchesCode(String code) {
        return returnCode.equals(code);
    }
}
