// Stand-in for the HMS Map SDK's data version answer.
package com.huawei.hms.maps.provider.client.dataversion.dto;

import com.huawei.hms.maps.foundation.dto.BaseResponseDTO;

public class QueryDataVersionResponseDTO extends BaseResponseDTO {
    private String dataVersion;

    public String getDataVersion() {
        return dataVersion;
    }
}
