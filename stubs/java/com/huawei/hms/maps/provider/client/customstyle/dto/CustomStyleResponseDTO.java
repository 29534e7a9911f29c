// Stand-in for the HMS Map SDK's custom style download response (return info only).
package com.huawei.hms.maps.provider.client.customstyle.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class CustomStyleResponseDTO extends BaseResponseDTO {
}
