/*
 * Gives every Animator.AnimatorListener callback an empty body, so subclasses of this open class
 * override only the callbacks they need.
 */
package com.sq.common_module.common.utils.kt

import android.animation.Animator

open class AnimatorListenerImpl : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
