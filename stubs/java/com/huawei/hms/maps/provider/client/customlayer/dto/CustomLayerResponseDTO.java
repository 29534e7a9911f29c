// Stand-in for the HMS Map SDK's custom layer response (return info only).
package com.huawei.hms.maps.provider.client.customlayer.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class CustomLayerResponseDTO extends BaseResponseDTO {
}
