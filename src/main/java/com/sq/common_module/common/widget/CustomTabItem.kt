package com.sq.common_module.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A bottom-bar tab showing the layout's own child, which takes the tab's selected state. */
class CustomTabItem(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
