// Stand-in for HMS Map Kit's MapsInitializer (com.huawei.hms.maps). The placeholder map loads no tiles,
// so it needs neither the SDK set-up nor the API key.
package com.huawei.hms.maps

import android.content.Context

object MapsInitializer {
    @JvmStatic
    fun initialize(context: Context) {
    }

    @JvmStatic
    fun setApiKey(apiKey: String) {
    }
}
