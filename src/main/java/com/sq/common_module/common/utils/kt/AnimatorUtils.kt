package com.sq.common_module.common.utils.kt

import android.animation.ObjectAnimator
import android.view.View

/**
 * Animators are returned unstarted, and each one starts from 1 whatever the view's current value;
 * the caller sets the duration and calls start().
 */
object AnimatorUtils {
    /** Scales X to [scale] and back. */
    fun getScaleXBackAnim(view: View, scale: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, scale, 1f)

    /** Scales Y to [scale] and back. */
    fun getScaleBackYAnim(view: View, scale: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, scale, 1f)

    /** Fades out to fully transparent. */
    fun setAlphaGoneAnim(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
}
