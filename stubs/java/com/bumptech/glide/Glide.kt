// Stand-in for Glide (com.bumptech.glide): loads a drawable resource into an ImageView, applying the
// requested transformation (rounded corners), synchronously on the calling thread.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions

object Glide {
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = RequestManager(fragment.requireContext())

    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)
}

class RequestManager internal constructor(private val context: Context) {
    fun load(resId: Int): RequestBuilder = RequestBuilder(context, resId)
}

class RequestBuilder internal constructor(private val context: Context, private val resId: Int) {
    private var options: RequestOptions? = null

    fun apply(options: RequestOptions): RequestBuilder {
        this.options = options
        return this
    }

    /**
     * Loads synchronously and returns nothing, unlike Glide, which loads asynchronously and
     * returns a target.
     */
    fun into(view: ImageView) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        val transform = options?.transformation ?: return view.setImageDrawable(drawable)
        // Like Glide, the bitmap is sized to the view when it is laid out, else to the drawable.
        val w = view.width.takeIf { it > 0 } ?: drawable.intrinsicWidth.coerceAtLeast(1)
        val h = view.height.takeIf { it > 0 } ?: drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(Canvas(bitmap))
        view.setImageDrawable(transform.transform(context.resources, bitmap))
    }
}
