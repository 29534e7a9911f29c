package com.sq.bus_search_module.tab.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.utils.kt.MyBaseAdapter

/** Hot-city cells; each item holds the city name in name and its id in desc. */
class HotCityAdapter : MyBaseAdapter<HomeToolsBean>(R.layout.item_hot_city) {
    override fun convert(holder: BaseViewHolder, item: HomeToolsBean) {
        // Only name is shown; desc, the city id, stays on the item.
        holder.setText(R.id.tv_name, item.name)
    }
}
