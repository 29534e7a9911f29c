// Stand-in for the HMS Map SDK's data version query body (app id; BaseClient fills the request id).
package com.huawei.hms.maps.provider.client.dataversion.dto;

import com.huawei.hms.maps.foundation.dto.BaseRequestDTO;

public class QueryDataVersionRequestDTO extends BaseRequestDTO {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
