// Stand-in for the HMS Map SDK's app info cache: the app id comes from a setting.
package com.huawei.hms.maps.foundation.cache;

public final class AppInfoCache {
    private static volatile String appId;

    /** Set here, else system property hms.map.appId ("" when neither). */
    public static String getAppId() {
        return appId != null ? appId : System.getProperty("hms.map.appId", "");
    }

    /** null goes back to the system property. */
    public static void setAppId(String id) {
        appId = id;
    }
}
