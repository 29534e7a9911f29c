// Stand-in for the HMS Map SDK's tile report body.
package com.huawei.hms.maps.provider.client.tile.dto;

public class LayerTileInfoRequestDTO {
    private LayerTileInfo[] layerTiles;

    public void setLayerTiles(LayerTileInfo[] layerTiles) {
        this.layerTiles = layerTiles;
    }
}
