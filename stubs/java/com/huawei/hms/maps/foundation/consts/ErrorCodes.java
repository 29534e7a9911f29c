// Stand-in for the HMS Map SDK's client error codes.
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ReturnInfo;

public final class ErrorCodes {
    /** A request that failed validation. */
    public static final ReturnInfo INVALID_REQUEST = new ReturnInfo("010001", "invalid request");
    public static final ReturnInfo EMPTY_SERVICE_URL = new ReturnInfo("010002", "service url is empty");
    /** No answer (connect or read failed): retried. */
    public static final ReturnInfo NETWORK_ERROR = new ReturnInfo("020001", "network error", true);
    /** HTTP 5xx: retried. */
    public static final ReturnInfo SERVER_ERROR = new ReturnInfo("020002", "server error", true);
    /** HTTP 4xx. */
    public static final ReturnInfo REQUEST_REJECTED = new ReturnInfo("020003", "request rejected");
    /** Nothing to return (empty body); callers may drop it silently. */
    public static final ReturnInfo IGNORABLE_ERROR = new ReturnInfo("030001", "no content");
    public static final ReturnInfo UNEXPECTED_ERROR = new ReturnInfo("099999", "unexpected error");
}
