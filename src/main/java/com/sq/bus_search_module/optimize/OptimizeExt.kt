package com.sq.bus_search_module.optimize

import com.sq.bus_search_module.tab.adapter.HomeToolsBean
import com.sq.common_module.common.bean.WifiPreBean
import com.sq.common_module.common.utils.kt.getMMKVBool

// Drawn once per process, so every screen shows the same figures.
private val drawnBean by lazy { LocalBean() }

/** The device figures shown by the optimize texts (e.g. kNetTest high-drain apps). */
fun getLocalBean(): LocalBean = drawnBean

/** The optimize tools, each keyed by its MMKV flag, in the order they are offered. */
private val optimizeItems = linkedMapOf(
    "IS_STRONGER_SIGNAL" to "信号增强",
    "IS_DEVICE_SQUA" to "防蹭网检测",
    "IS_WIFI_PWD_LEAK" to "密码泄露检测",
    "IS_WIFI_GUARD" to "WiFi安全防护",
    "IS_TRAFFIC_PROTECTION" to "流量保护",
    "IS_SYSTEM_NET" to "系统网络优化",
    "IS_PHONE_COOL" to "手机降温"
)

/** Every optimize tool; isUse when the server lists it as used or it was run on this device. */
fun WifiPreBean.getAllOptimizeList(): List<HomeToolsBean> = optimizeItems.map { (key, name) ->
    HomeToolsBean(title = name, tagStr = key, isUse = key in usedItems || getMMKVBool(key))
}
