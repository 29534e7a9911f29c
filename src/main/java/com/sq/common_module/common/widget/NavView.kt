package com.sq.common_module.common.widget

import android.content.Context
import android.util.AttributeSet

/** A screen's top bar with its back action. */
class NavView(context: Context, attrs: AttributeSet? = null) : HeaderView(context, attrs) {
    fun initClick(block: () -> Unit) = setLeftClick(block)
}
