// Stand-in for the HMS Map SDK's log push: no remote log service, each entry is written to the log as JSON.
package com.huawei.hms.maps.foundation.logpush;

import com.google.gson.Gson;
import com.huawei.hms.maps.foundation.logpush.dto.RequestPushLogInfo;
import com.huawei.hms.maps.utils.LogM;

public final class LogPusher {
    private static final Gson GSON = new Gson();

    public static void push(RequestPushLogInfo info) {
        LogM.i("LogPusher", GSON.toJson(info));
    }
}
