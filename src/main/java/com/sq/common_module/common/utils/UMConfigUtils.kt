package com.sq.common_module.common.utils

import android.content.Context
import com.sq.common_module.common.utils.kt.getMMKVString
import com.umeng.commonsdk.UMConfigure

/** umeng statistics start-up, after the user agreed to the privacy policy. */
object UMConfigUtils {
    fun initUMSdk(context: Context, appKey: String) {
        // The channel comes from the stored appChannel value.
        UMConfigure.init(context, appKey, getMMKVString("appChannel"), UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    fun submitPolicyGrantResult(context: Context?, granted: Boolean) {
        // Passes the user's consent choice to umeng as given.
        UMConfigure.submitPolicyGrantResult(context, granted)
    }
}
