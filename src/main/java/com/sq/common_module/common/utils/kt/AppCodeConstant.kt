package com.sq.common_module.common.utils.kt

/** Which feature modules the current app code carries. */
object AppCodeConstant {
    /** The old Wi-Fi module belongs to the Wi-Fi app codes only. */
    val isOldWifiModule: Boolean get() = AppCodeUtils.isWiFiCode()

    /** No bus app code has the area-weather module. */
    fun isAreaWeatherModule(): Boolean = false
}
