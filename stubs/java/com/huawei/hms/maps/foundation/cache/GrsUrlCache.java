// Stand-in for the HMS Map SDK's GRS service-address cache: the addresses come from settings.
package com.huawei.hms.maps.foundation.cache;

public final class GrsUrlCache {
    private static volatile String siteUrl;
    private static volatile String mapStyleUrl;

    /** Base URL (no trailing "/") of the map services: set here, else system property hms.map.siteUrl. */
    public static String getSiteUrl() {
        return siteUrl != null ? siteUrl : System.getProperty("hms.map.siteUrl", "");
    }

    /** null goes back to the system property. */
    public static void setSiteUrl(String url) {
        siteUrl = url;
    }

    /** Base URL of the map style service: set here, else the site URL. */
    public static String getMapStyleUrl() {
        return mapStyleUrl != null ? mapStyleUrl : getSiteUrl();
    }

    /** null: back to the site URL. */
    public static void setMapStyleUrl(String url) {
        mapStyleUrl = url;
    }
}
