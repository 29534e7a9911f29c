package com.sq.common_module.common.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filling clockwise from the top (0-100), with the percentage in the middle. */
class MyProgressViewRound(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stroke = 6 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#E8F0FF")
    }
    private val arcPaint = Paint(trackPaint).apply {
        color = Color.parseColor("#488AFF")
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#488AFF")
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
    }
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    /** Reports each step's share of the full ring (0..1). */
    interface MyProgressViewRoundBlock {
        fun onProgress(progress: Float)
    }

    /** Runs from 0 to [progress] in [durationMs], reporting to [listener] and [block]. */
    fun setProgress(progress: Int, durationMs: Long, listener: AnimatorListenerAdapter, block: MyProgressViewRoundBlock) {
        animator?.run {
            removeAllListeners()
            cancel()
        }
        animator = ValueAnimator.ofFloat(0f, progress.toFloat()).apply {
            duration = durationMs
            addUpdateListener {
                this@MyProgressViewRound.progress = it.animatedValue as Float
                block.onProgress(this@MyProgressViewRound.progress / 100f)
                invalidate()
            }
            addListener(listener)
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arcPaint)
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText("${progress.toInt()}%", width / 2f, baseline, textPaint)
    }

    override fun onDetachedFromWindow() {
        animator?.run {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        super.onDetachedFromWindow()
    }
}
