// Stand-in for Glide's RoundedCorners transformation: rounds a bitmap's corners by a radius in pixels.
package com.bumptech.glide.load.resource.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

class RoundedCorners(private val roundingRadius: Int) {
    /**
     * Returns a drawable, where Glide's returns a bitmap.
     */
    fun transform(res: Resources, bitmap: Bitmap): Drawable =
        RoundedBitmapDrawableFactory.create(res, bitmap).apply {
            cornerRadius = roundingRadius.toFloat()
            setAntiAlias(true)
        }
}
