// Stand-in for the HMS Map SDK's client exception: a failed request with its return info and HTTP status.
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.dto.ReturnInfo;

public class ClientException extends Exception {
    private final ReturnInfo returnInfo;
    private final int httpStatus;

    public ClientException(ReturnInfo returnInfo, String message, int httpStatus, Throwable cause) {
        super(message, cause);
        this.returnInfo = returnInfo;
        this.httpStatus = httpStatus;
    }

    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    /** -1 when no HTTP answer was had. */
    public int getHttpStatus() {
        return httpStatus;
    }
}
