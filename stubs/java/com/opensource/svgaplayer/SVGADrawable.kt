// Stand-in for SVGAPlayer's SVGADrawable: draws one frame of the placeholder animation, a circle that
// grows and fades over the entity's frames.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = videoItem.color }

    var currentFrame = 0
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * Unlike SVGAPlayer, which draws the frame's decoded sprites, this draws one circle grown and
     * faded by frame progress.
     */
    override fun draw(canvas: Canvas) {
        val t = currentFrame.toFloat() / videoItem.frames.coerceAtLeast(1)
        val b = bounds
        paint.alpha = (255 * (1 - 0.7f * t)).toInt()
        val radius = minOf(b.width(), b.height()) / 2f * (0.4f + 0.6f * t)
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
