/*
 * Builds the fixed lists that the home-screen adapters display, returning a new mutable list on
 * each call so callers can change it without affecting later calls. getHomeTopTool pairs a plain
 * content line with a styled tip, getHotCityList fills only name and desc, and getHomeShzsGridList
 * also sets a drawable icon.
 */
package com.sq.bus_search_module.tab.adapter

import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SpanUtils
import com.sq.bus_search_module.R
import com.sq.bus_search_module.optimize.getLocalBean
import com.sq.common_module.common.utils.kt.parseColor

// 首页顶部工具提示 list
fun getHomeTopTool(): MutableList<HomeToolsBean> {
    val list = mutableListOf<HomeToolsBean>()
    // SpanUtils applies each setter to the segment appended just before it, so only the count from
    // getLocalBean().kNetTest is coloured; create() returns the built SpannableStringBuilder, and
    // the null argument binds it to no TextView.
    val netText = SpanUtils.with(null)
        .append("发现").append(getLocalBean().kNetTest).setForegroundColor(parseColor("#FF503C"))
        .append("款高耗电应用").create()
    // Entries are added as ids 6, 5, 4, so list order runs opposite to id order.
    list.add(
        HomeToolsBean(
            id = 6,
            content = "严重加快手机耗电",
            needTip = netText
        )
    )
    val tmpText = SpanUtils.with(null)
        .append("当前温度已达").append("过高").setForegroundColor(parseColor("#FF503C")).create()
    list.add(
        HomeToolsBean(
            id = 5,
            content = "加速电池寿命损耗",
            needTip = tmpText
        )
    )

    val qqText = SpanUtils.with(null)
        .append("检测到").append("大量").setForegroundColor(parseColor("#FF503C"))
        .append("垃圾文件").create()
    list.add(
        HomeToolsBean(
            id = 4,
            content = "严重减缓手机速度",
            needTip = qqText
        )
    )
    return list
}

//热门城市 list
fun getHotCityList(): MutableList<HomeToolsBean> {
    val list = mutableListOf<HomeToolsBean>()
    // desc holds the number as a string, not an Int.
    list.add(HomeToolsBean(name = "北京市", desc = "73"))
    list.add(HomeToolsBean(name = "天津市", desc = "54"))
    list.add(HomeToolsBean(name = "杭州市", desc = "53"))

    list.add(HomeToolsBean(name = "苏州市", desc = "59"))
    list.add(HomeToolsBean(name = "长沙市", desc = "107"))
    list.add(HomeToolsBean(name = "合肥市", desc = "411"))
    return list
}

fun getHomeShzsGridList(): MutableList<HomeToolsBean> {
    val list = mutableListOf<HomeToolsBean>()

    // name holds the level text, which is shown beside the index label in desc.
    list.add(HomeToolsBean(name = "较易发", desc = "过敏指数", icon = R.drawable.home_shzs2))
    list.add(HomeToolsBean(name = "极易发", desc = "感冒指数", icon = R.drawable.home_shzs3))
    list.add(HomeToolsBean(name = "去油防晒", desc = "化妆指数", icon = R.drawable.home_shzs4))
    list.add(HomeToolsBean(name = "不适宜", desc = "运动指数", icon = R.drawable.home_shzs5))
    list.add(HomeToolsBean(name = "良", desc = "空气污染指数", icon = R.drawable.home_shzs6))
    list.add(HomeToolsBean(name = "适中", desc = "穿衣指数", icon = R.drawable.home_shzs7))
    list.add(HomeToolsBean(name = "良好", desc = "交通指数", icon = R.drawable.home_shzs8))
    list.add(HomeToolsBean(name = "适宜", desc = "旅游指数", icon = R.drawable.home_shzs9))
    return list
}
