// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that loops the frames of the SVGADrawable it shows.
package com.opensource.svgaplayer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var animator: ValueAnimator? = null

    fun startAnimation() {
        stopAnimation()
        val d = drawable as? SVGADrawable ?: return
        val entity = d.videoItem
        animator = ValueAnimator.ofInt(0, entity.frames - 1).apply {
            duration = entity.frames * 1000L / entity.fps.coerceAtLeast(1)
            interpolator = LinearInterpolator()
            // Always loops forever; SVGAPlayer's view repeats as its loops setting says, with 0
            // meaning forever.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { d.currentFrame = it.animatedValue as Int }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
