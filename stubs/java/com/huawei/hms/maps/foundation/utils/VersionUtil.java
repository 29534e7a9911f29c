// Stand-in for the HMS Map SDK's version helper.
package com.huawei.hms.maps.foundation.utils;

public final class VersionUtil {
    /** Version of this stand-in client, sent with every request. */
    public static String getClientVersion() {
        return "1.0.0-stub";
    }
}
