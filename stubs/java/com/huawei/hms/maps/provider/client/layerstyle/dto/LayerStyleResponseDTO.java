// Stand-in for the HMS Map SDK's layer style response (return info only).
package com.huawei.hms.maps.provider.client.layerstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class LayerStyleResponseDTO extends BaseResponseDTO {
}
