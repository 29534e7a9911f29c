// Stand-in for the HMS Map SDK's URL helper.
package com.huawei.hms.maps.foundation.utils;

import com.huawei.hms.maps.foundation.consts.ApiTypes;

public final class UrlUtil {
    /** Service path (no trailing "/") plus the API's path. */
    public static String buildPath(String servicePath, ApiTypes api) {
        return servicePath + api.getPath();
    }
}
