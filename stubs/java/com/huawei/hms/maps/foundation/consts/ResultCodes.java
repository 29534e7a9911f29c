// Stand-in for the HMS Map SDK's result codes.
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ReturnInfo;

public final class ResultCodes {
    public static final ReturnInfo SUCCESS = new ReturnInfo("0", "success");
}
