// Stand-in for the HMS Map SDK's layer style request body (no fields the app sets).
package com.huawei.hms.maps.provider.client.layerstyle.dto;

public class LayerStyleRequestDTO {
}
