/*
 * Converts any Number between dp or sp and whole pixels using the system display metrics, rounding
 * by adding 0.5 before truncating.
 */
package com.sq.common_module.common.utils

import android.content.res.Resources

private fun getDensity(): Float = Resources.getSystem().displayMetrics.density

/**
 * For example, 10 at density 2.75 gives 27.5 + 0.5 = 28.
 */
val Number.dpToPx: Int get() = (this.toFloat() * getDensity() + 0.5f).toInt()

val Number.pxToDp: Int get() = (this.toFloat() / getDensity() + 0.5f).toInt()

val Number.spToPx: Int get() = (this.toFloat() * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

val Number.pxToSp: Int get() = (this.toFloat() / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
