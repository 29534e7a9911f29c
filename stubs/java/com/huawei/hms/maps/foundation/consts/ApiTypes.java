// Stand-in for the HMS Map SDK's API table: HTTP method and path of each map service API.
package com.huawei.hms.maps.foundation.consts;

public enum ApiTypes {
    CUSTOM_LAYER("POST", "/customLayer/query"),
    CUSTOM_STYLE("POST", "/customStyle/download"),
    DATA_VERSION("POST", "/dataVersion/query"),
    LAYER_STYLE("POST", "/layerStyle/query"),
    MAP_STYLE("GET", "/mapStyle/get"),
    LAYER_TILE_REPORT("POST", "/layerTile/report");

    private final String method;
    private final String path;

    ApiTypes(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
