/*
 * A view group that flows its children into rows. setViews fills it with rounded text chips,
 * onMeasure works out the size those rows need, and onLayout places the children by the same
 * wrapping rule. Gone children are skipped in both passes, and a row breaks only when the next
 * child would pass the right edge and the row already holds a child.
 */
package com.sq.bus_search_module.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

/** Lays its children out in rows, wrapping to a new row when one is full. */
class FlowLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private val density = resources.displayMetrics.density
    /**
     * Space between chips in a row and between rows: 10dp, e.g. 20px at density 2.
     */
    private val gap = (10 * density).toInt()

    interface OnItemClickListener {
        fun onItemClick(pos: Int, content: String?)
    }

    /** Replaces the children with one chip per text; a tap reports its index and text. */
    fun setViews(list: List<String>, listener: OnItemClickListener) {
        removeAllViews()
        list.forEachIndexed { pos, content ->
            addView(TextView(context).apply {
                text = content
                textSize = 13f
                setTextColor(Color.parseColor("#333333"))
                val h = (12 * density).toInt()
                val v = (6 * density).toInt()
                setPadding(h, v, h, v)
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#F5F5F5"))
                    cornerRadius = 14 * density
                }
                // pos and content are captured per chip, so each tap reports that chip's own index
                // in list.
                setOnClickListener { listener.onItemClick(pos, content) }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var rowHeight = 0
        var height = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A row wraps only if it already has a child, so a child wider than the row still gets
            // a row of its own; with an UNSPECIFIED width nothing wraps. Example with maxWidth
            // 300, gap 20 and widths of 120: x goes 0→140→280, and the third child (280+120>300)
            // starts row two.
            if (x > 0 && !unbounded && x + child.measuredWidth > maxWidth) {
                height += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth + gap
            // x carries a trailing gap, which is removed here so that widest is the true row
            // width.
            widest = maxOf(widest, x - gap)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // Adds the last row, whose height the loop never adds.
        height += rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                y += rowHeight + gap
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
