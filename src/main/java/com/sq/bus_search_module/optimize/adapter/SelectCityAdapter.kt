/*
 * Each row shows a group title above a nested list of its cities. Clicking a city forwards that
 * city's name and id to the listener set through setOnPosListener.
 */
package com.sq.bus_search_module.optimize.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.bus_search_module.tab.adapter.CityItemAdapter
import com.sq.common_module.common.bean.CityNameBean
import com.sq.common_module.common.bean.RegionData
import com.sq.common_module.common.utils.kt.MyBaseAdapter

class SelectCityAdapter : MyBaseAdapter<RegionData>(R.layout.item_city_select) {
    /**
     * This is reassigned on every bind, so it only points at the inner adapter of the row bound
     * most recently.
     */
    private var mCityAdapter: CityItemAdapter? = null
    private var onListener: onClickListener? = null

    fun interface onClickListener {
        fun onClick(name: String, id: String)
    }

    override fun convert(holder: BaseViewHolder, item: RegionData) {
        super.convert(holder, item)
        val rv = holder.getView<RecyclerView>(R.id.ry_item)
        holder.setText(R.id.tv_title, item.nameFirst)

        rv.apply {
            // 内层列表不滚动
            layoutManager = object : LinearLayoutManager(this@SelectCityAdapter.context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // A fresh inner adapter and layout manager are created on every bind, even when a
            // recycled row already has them.
            mCityAdapter = CityItemAdapter()
            adapter = mCityAdapter
        }
        mCityAdapter?.setList(item.list)
        mCityAdapter?.setOnItemClickListener { adapter, view, position ->
            val cityBean = adapter.data[position] as CityNameBean
            // The numeric id is passed on as a string; if no listener has been set, the click is
            // dropped.
            onListener?.onClick(cityBean.cityName, cityBean.cityId.toString())
        }
    }

    fun setOnPosListener(onClickListener: onClickListener) {
        this.onListener = onClickListener
    }
}
