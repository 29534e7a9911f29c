/*
 * Shows a letter index in which the selected letter is drawn blue and the others grey.
 * setCurrentPosition stores the index and rebinds every row, so both the old and new selection
 * repaint.
 */
package com.sq.bus_search_module.optimize.adapter

import android.graphics.Color

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.utils.kt.MyBaseAdapter

class LetterCityAdapter : MyBaseAdapter<String>(R.layout.item_city_letter) {
    /**
     * 选中下标
     */
    private var currentPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        // The comparison uses the holder's layout position, so it breaks if any header rows shift
        // positions relative to the data.
        if (currentPosition == holder.layoutPosition) {
            holder.setTextColor(R.id.item_car_letter_tv, Color.parseColor("#007DFE"))
        }else{
            holder.setTextColor(R.id.item_car_letter_tv, Color.parseColor("#AAAAAA"))
        }
        holder.setText(R.id.item_car_letter_tv, item)
    }

    /**
     * 设置当前选中的位置
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // A full refresh is used because the previous selection index is not kept.
        notifyDataSetChanged()
    }
}
