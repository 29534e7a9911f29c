package com.sq.common_module.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A bottom-bar tab showing its android:text; blue and bold while selected, grey otherwise. */
class CustomTabItem(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val label = TextView(context).apply {
        textSize = 14f
        gravity = Gravity.CENTER
    }

    init {
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        label.text = a.getText(0)
        a.recycle()
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        showSelected(false)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        showSelected(selected)
    }

    private fun showSelected(selected: Boolean) {
        label.setTextColor(Color.parseColor(if (selected) "#0185FF" else "#999999"))
        label.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
