/*
 * Builds looping property animations for views, and each function starts its set before returning
 * it. The four getAntiAnimator functions move a view from its layout position by the given offsets
 * while fading it, and the first also scales a second view, all in 500 ms steps. getScanAnimator
 * sweeps a view down its own height and back, flipping it halfway. handStartAnim slides a view in
 * and then wobbles it, restarting itself after each run. All loops go on until the caller cancels
 * the returned set, or for the hand, until its view detaches.
 */
package com.sq.bus_search_module.optimize

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.sq.common_module.common.utils.kt.AnimatorUtils

/**
 * Every animator built here repeats ValueAnimator.INFINITE times, so it loops until cancelled;
 * the returned set must be cancelled by the caller.
 */
private fun getTranslationX(v: View, end: Float): ObjectAnimator {
    val ani = ObjectAnimator.ofFloat(v, "translationX", 0f, end)
    ani.repeatCount = ValueAnimator.INFINITE
    return ani
}

/**
 * Same as getTranslationX but on translationY; because it starts at 0f, each repeat jumps the view
 * back to its layout position.
 */
private fun getTranslationY(v: View, end: Float): ObjectAnimator {
    val ani = ObjectAnimator.ofFloat(v, "translationY", 0f, end)
    ani.repeatCount = ValueAnimator.INFINITE
    return ani
}

/**
 * v1 循环位移并淡出，v5 循环缩放
 */
fun getAntiAnimator1(v1: View, v5: View, moveX1: Float, moveY1: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    // AnimatorSet has no repeat count of its own, so each child gets INFINITE separately; the
    // with() chain starts them all together.
    animatorSet.play(getTranslationX(v1, moveX1))
        .with(getTranslationY(v1, moveY1))
        .with(AnimatorUtils.setAlphaGoneAnim(v1).apply { repeatCount = ValueAnimator.INFINITE })
        .with(AnimatorUtils.getScaleXBackAnim(v5, .8f).apply { repeatCount = ValueAnimator.INFINITE })
        .with(AnimatorUtils.getScaleBackYAnim(v5, .8f).apply { repeatCount = ValueAnimator.INFINITE })

    // AnimatorSet.setDuration overrides every child's duration, so the move, fade and scale all
    // share one 500 ms cycle.
    animatorSet.duration = 500

    animatorSet.start()
    return animatorSet
}

/**
 * 循环位移并淡出
 */
fun getAntiAnimator2(v2: View, moveX2: Float, moveY2: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v2, moveX2))
        .with(getTranslationY(v2, moveY2))
        .with(AnimatorUtils.setAlphaGoneAnim(v2).apply { repeatCount = ValueAnimator.INFINITE })



    animatorSet.duration = 500
    // A set's interpolator is pushed to every child; getAntiAnimator1 and getAntiAnimator4 leave
    // their children's own interpolators in place.
    animatorSet.interpolator = AccelerateDecelerateInterpolator()

    animatorSet.start()
    return animatorSet
}

/**
 * 循环位移并淡出
 */
fun getAntiAnimator3(v3: View, moveX3: Float, moveY3: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v3, moveX3))
        .with(getTranslationY(v3, moveY3))
        .with(AnimatorUtils.setAlphaGoneAnim(v3).apply { repeatCount = ValueAnimator.INFINITE })


    animatorSet.duration = 500
    animatorSet.interpolator = AccelerateDecelerateInterpolator()

    animatorSet.start()
    return animatorSet
}

/**
 * 循环位移并淡出
 */
fun getAntiAnimator4(v4: View, moveX4: Float, moveY4: Float): AnimatorSet {
    val animatorSet = AnimatorSet()
    animatorSet.play(getTranslationX(v4, moveX4))
        .with(getTranslationY(v4, moveY4))
        .with(AnimatorUtils.setAlphaGoneAnim(v4).apply { repeatCount = ValueAnimator.INFINITE })

    animatorSet.duration = 500

    animatorSet.start()
    return animatorSet
}

//创建扫描动画，参数为：动画作用的view，是往上还是往下播放，是否需要翻转扫描view
fun getScanAnimator(aniView: View, isUp: Boolean = true, overturn: Boolean = false): AnimatorSet {
    val animatorSet = AnimatorSet()
    // The view's height is only known after layout, so the animator is built in a posted block;
    // until that block runs, the returned set is empty and not started.
    aniView.post {
        // The view travels its own height in pixels down and back.
        val animator = ObjectAnimator.ofFloat(
            aniView,
            "translationY",
            0f,
            aniView.height.toFloat(),
            0f
        )
        animator.repeatCount = ValueAnimator.INFINITE

        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // The flip tracks the fraction of the down-and-back cycle, e.g. fraction 0.3 on the
            // way down gives 180°, and fraction 0.7 on the way back gives 0°.
            aniView.rotation = if (it.animatedFraction > .5) 0f else 180f
        }
        animatorSet.play(animator)
        animatorSet.start()
    }

    return animatorSet
}

/**
 * 播放动画
 */
fun handStartAnim(view: View) {
    // The start offset and pivot are in dp; at density 2, 46dp is 92 px, so the pivot sits at 64.4
    // px. The translation animators then restart the view at 200 px.
    view.translationX = SizeUtils.dp2px(46f).toFloat()
    view.translationY = SizeUtils.dp2px(46f).toFloat()
    view.pivotX = SizeUtils.dp2px(46f) * .7f
    view.pivotY = SizeUtils.dp2px(46f) * .7f
    val animator1 = ObjectAnimator.ofFloat(view, "translationX", 200f, 0f)
    val animator2 = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)
    // The hand tilts to -20° and back twice within its 800 ms.
    val animator3 = ObjectAnimator.ofFloat(view, "rotation", 0f, -20f, 0f, -20f, 0f)
    animator1.duration = 1000
    animator2.duration = 1000
    animator3.duration = 800
    val animatorSet = AnimatorSet()
    // The two slides run together, and the rotation starts only after both finish.
    animatorSet.play(animator1).with(animator2).before(animator3)
    animatorSet.start()
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        // Each run creates a new set and listener, so this flag only covers the current run.
        private var cancelled = false

        override fun onAnimationEnd(animation: Animator) {
            // Restarting from onAnimationEnd loops the hand until the set is cancelled (cancel()
            // also fires onAnimationEnd) or the view has left its window with its screen.
            if (!cancelled && view.isAttachedToWindow) handStartAnim(view)
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator) {

        }

    })
}
