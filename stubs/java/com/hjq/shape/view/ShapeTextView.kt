// Stand-in for ShapeView's ShapeTextView (com.hjq.shape.view): a TextView on a solid rounded background.
// The shape attributes are not read: the colour is the view's android:background colour (else the app blue).
package com.hjq.shape.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        val solid = (background as? ColorDrawable)?.color ?: Color.parseColor("#0185FF")
        background = GradientDrawable().apply {
            setColor(solid)
            // Larger than half the height, so the ends are fully round.
            cornerRadius = 100 * resources.displayMetrics.density
        }
    }
}
