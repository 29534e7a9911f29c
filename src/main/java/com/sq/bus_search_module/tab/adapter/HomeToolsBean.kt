/*
 * Plain mutable data holder whose fields all have defaults, so callers set only what they use.
 */
package com.sq.bus_search_module.tab.adapter

import android.text.SpannableStringBuilder

import com.blankj.utilcode.util.SpanUtils

data class HomeToolsBean(
    var title: String = "",
    var subTitle: String = "",
    var iconId: Int = 0,
    var isUse: Boolean = false,
    var btnNoClear: String = "",
    var btnClear: String = "",
    var type: Int = 0,
    var toolType: Int = -1,
    var subTitleEnd: String = "",
    var tagStr: String = "",
    var showTag: Boolean = false,
    var tagIcon: Int = 0,
    var bgView: Int = 0,
    var bgBtn: Int = 0,
    var subTitleBuilder: SpannableStringBuilder = SpanUtils.with(null).create(),
    var id: Int = 0,
    var content: String = "",
    var needTip: SpannableStringBuilder = SpanUtils.with(null).create(),
    var name: String = "",
    var desc: String = "",
    var icon: Int = 0
)
