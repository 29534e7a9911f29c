package com.sq.common_module.common.pange

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.sq.common_module.common.utils.kt.getMMKVString

/**
 * GroMore (CSJ) SDK setup: sInit marks that init has started or succeeded.
 */
object TTADManagerHolder {
    /**
     * Set elsewhere; buildConfig neither reads nor changes it.
     */
    var sInit = false

    /** App id from the init data, else the default the Application stores. */
    fun buildConfig(context: Context): TTAdConfig =
        TTAdConfig.Builder()
            .appId(getMMKVString("gromore_app_id").ifEmpty { getMMKVString("ttAppId") })
            .build()
}
