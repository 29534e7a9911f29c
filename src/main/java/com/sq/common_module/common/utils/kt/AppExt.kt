package com.sq.common_module.common.utils.kt

import android.os.Build
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits count, count - 1, ... 0. With [perSecond] the values come one second apart, the first at
 * once; without it they come straight after each other.
 */
fun getDownTimer(count: Int, perSecond: Boolean): Flow<Int> = flow {
    for (i in count downTo 0) {
        emit(i)
        if (perSecond && i > 0) delay(1000)
    }
}

/** The init data's audit flag, stored as "isAudit". */
fun isAudit(): Boolean = getMMKVBool("isAudit")

/** The init data's less-ad switch, stored as "is_less_ad". */
fun isLessAdMode(): Boolean = getMMKVBool("is_less_ad")

/** A vivo-channel build on a vivo device: there the IMEI stands in for the OAID. */
fun isSpecialVivo(): Boolean =
    getMMKVString("appChannel") == "vivo" && Build.MANUFACTURER.equals("vivo", ignoreCase = true)
