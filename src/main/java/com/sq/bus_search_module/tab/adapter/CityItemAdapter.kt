/*
 * Binds each city row of the city list by setting its name text; the adapter adds no click
 * handling of its own.
 */
package com.sq.bus_search_module.tab.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.bean.CityNameBean
import com.sq.common_module.common.utils.kt.MyBaseAdapter

/** The cities under one letter of the city list. */
class CityItemAdapter : MyBaseAdapter<CityNameBean>(R.layout.item_city_name) {
    override fun convert(holder: BaseViewHolder, item: CityNameBean) {
        holder.setText(R.id.tv_city_name, item.cityName)
    }
}
