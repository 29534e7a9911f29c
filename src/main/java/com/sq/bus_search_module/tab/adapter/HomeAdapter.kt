/*
 * Binds SiteBean rows of the home list. A row whose bus_staname equals the ad marker becomes a
 * feed ad slot filled through FeedAdUtils, and every other row shows a route with its start and
 * end stops. Unlike the history adapter it shows no price or hours, and it is open for
 * subclassing.
 */
package com.sq.bus_search_module.tab.adapter

import android.app.Activity
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.utils.kt.MyBaseAdapter

open class HomeAdapter(private val mFeedAdUtils: FeedAdUtils, private val mActivity: Activity) :
    MyBaseAdapter<SiteBean>(R.layout.item_home) {

    override fun convert(holder: BaseViewHolder, item: SiteBean) {
        if (item.bus_staname == "信息流广告") {
            holder.setGone(R.id.bg_view,true)
            holder.setGone(R.id.fl_ad_container,false)
            showFeedAd(holder.getView(R.id.fl_ad_container))
        }else{
            holder.setGone(R.id.bg_view,false)
            holder.setGone(R.id.fl_ad_container,true)
            // A route "1" shows as "1路".
            holder.setText(R.id.hot_name,item.bus_staname + "路")
                .setText(R.id.hot_start_site,"起点 ${item.bus_stastan}")
                .setText(R.id.hot_end_site, "开往 ${item.bus_endstan}")
        }

    }

    private fun showFeedAd(view: FrameLayout){
        mFeedAdUtils.showOtherSimpleFeed(mActivity, view, "wifiThirdTab")
    }

}
