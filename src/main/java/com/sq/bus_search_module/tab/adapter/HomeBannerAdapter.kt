/*
 * Binds each CityListBean to a top banner card that shows the place name and the current
 * temperature.
 */
package com.sq.bus_search_module.tab.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.bean.CityListBean
import com.sq.common_module.common.utils.kt.MyBaseAdapter

class HomeBannerAdapter : MyBaseAdapter<CityListBean>(R.layout.item_home_top) {

    override fun convert(holder: BaseViewHolder, data: CityListBean) {

        // When leader equals city, only the city shows; otherwise leader "杭州市" and city "西湖区" show
        // as 杭州市西湖区, and nowTem 20 shows as 20°.
        holder.setText(R.id.item_city,if (data.leader.equals(data.city))  data.city else data.leader+data.city)
            .setText(R.id.tv_tem,"${data.nowTem}°")
    }
}
