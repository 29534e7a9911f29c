package com.sq.common_module.common.utils

import com.blankj.utilcode.util.AppUtils
import com.sq.common_module.common.utils.kt.busNewTwoModule
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool

/** Settings of the TD anti-fraud (risk) SDK. */
object TDInfoUtils {
    /** App codes that run the risk check. */
    val riskAppcodeList = busNewTwoModule.toList()

    /** The init data's isRiskOpen, kept across starts. */
    fun isRiskOpen(): Boolean = getMMKVBool("td_risk_open")

    /**
     * Kept in MMKV, so the last value received still holds after a restart.
     */
    fun setRiskOpen(open: Boolean) {
        saveMMKVBool(open, "td_risk_open")
    }

    /** The SDK's credentials, from the stored settings. */
    fun getTDBean() = TDBean(
        getMMKVString("td_partner_code"),
        getMMKVString("td_app_name").ifEmpty { AppUtils.getAppName() },
        getMMKVString("td_app_key")
    )

    /**
     * An empty stored td_app_name is replaced by the app's own name; the other two fields are
     * passed on as read.
     */
    data class TDBean(val partnerCode: String, val appName: String, val appKey: String)
}
