package com.sq.common_module.common.utils.kt

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sq.common_module.common.utils.dpToPx

/** List spacings, given in dp. */
class Decoration {

    /** [hSpace] between columns and [vSpace] between rows of a [spanCount]-column grid. */
    class GridDecoration(private val spanCount: Int, hSpace: Int, vSpace: Int) : RecyclerView.ItemDecoration() {
        private val h = hSpace.dpToPx
        private val v = vSpace.dpToPx

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position < 0) return
            val column = position % spanCount
            // Split so every column keeps the same width.
            outRect.left = column * h / spanCount
            outRect.right = h - (column + 1) * h / spanCount
            outRect.top = if (position >= spanCount) v else 0
        }
    }

    /** [space] between the items of a list, none before the first. */
    class LinearDecoration(space: Int, private val orientation: Int = RecyclerView.VERTICAL) : RecyclerView.ItemDecoration() {
        private val gap = space.dpToPx

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) <= 0) return
            if (orientation == RecyclerView.VERTICAL) outRect.top = gap else outRect.left = gap
        }
    }
}
