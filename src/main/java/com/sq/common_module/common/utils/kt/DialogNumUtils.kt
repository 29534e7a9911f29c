package com.sq.common_module.common.utils.kt

/** Per-process dialog counters. */
object DialogNumUtils {
    var showOpenCashDialogNum = 0
}
