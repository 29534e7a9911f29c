/*
 * Row adapter for a line's stops: the caller passes the highlighted index and the indexes that
 * hold a bus, and each row is styled from those at bind time.
 */
package com.sq.bus_search_module.tab.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.bean.Station
import com.sq.common_module.common.utils.kt.MyBaseAdapter

/** The stops of a line in a row; the chosen stop is highlighted and stops with a bus show one. */
class SiteDetailAdapter : MyBaseAdapter<Station>(R.layout.item_site_detail) {
    /**
     * Row indexes that show the bus icon; currentPosition at -1 means no row is highlighted, since
     * no layout position is negative.
     */
    private var busStops: List<Int> = emptyList()
    private var currentPosition = -1

    fun setCurrentPosition(list: MutableList<Int>, pos: Int) {
        busStops = list
        currentPosition = pos
        // Both markers can move to any row, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Station) {
        val position = holder.layoutPosition
        val current = position == currentPosition
        holder.setText(R.id.tv_station_name, item.bus_staname)
            .setTextColor(R.id.tv_station_name, Color.parseColor(if (current) "#006CFE" else "#333333"))
            .setBackgroundColor(R.id.view_dot, Color.parseColor(if (current) "#006CFE" else "#CCCCCC"))
            .setGone(R.id.iv_bus, !busStops.contains(position))
    }
}
