// Stand-in for the HMS Map SDK's custom layer request body (no fields the app sets).
package com.huawei.hms.maps.provider.client.customlayer.dto;

public class CustomLayerRequestDTO {
}
