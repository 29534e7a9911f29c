// Stand-in for Glide's RequestOptions (com.bumptech.glide.request): carries the bitmap transformation.
package com.bumptech.glide.request

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class RequestOptions private constructor(val transformation: RoundedCorners) {
    companion object {
        @JvmStatic
        fun bitmapTransform(transformation: RoundedCorners) = RequestOptions(transformation)
    }
}
