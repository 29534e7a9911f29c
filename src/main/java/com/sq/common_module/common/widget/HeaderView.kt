package com.sq.common_module.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.sq.common_module.R

/** A title bar: "‹ 返回" on the left, the title (app:barTitle) in the middle. */
open class HeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val back = TextView(context).apply {
        text = "‹ 返回"
        setTextColor(Color.parseColor("#333333"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
    }
    private val title = TextView(context).apply {
        setTextColor(Color.parseColor("#333333"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        paint.isFakeBoldText = true
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView)
        title.text = a.getText(R.styleable.HeaderView_barTitle)
        a.recycle()
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setLeftClick(block: () -> Unit) {
        back.setOnClickListener { block() }
    }

    fun setTitle(text: String) {
        title.text = text
    }
}
