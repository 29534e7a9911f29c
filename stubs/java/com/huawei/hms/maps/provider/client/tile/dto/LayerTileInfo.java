// Stand-in for the HMS Map SDK's reported tile: layer id and tile coordinates.
package com.huawei.hms.maps.provider.client.tile.dto;

public class LayerTileInfo {
    private final String layerId;
    private final int x;
    private final int y;
    private final int zoom;

    public LayerTileInfo(String layerId, int x, int y, int zoom) {
        this.layerId = layerId;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }
}
