/*
 * Binds SiteBean rows of a history list. A row whose bus_staname equals the ad marker string
 * becomes a feed ad slot. Every other row shows its price, service hours, station name and two
 * direction stops. Each ad slot asks FeedAdUtils to fill its container for the given Activity.
 */
package com.sq.bus_search_module.tab.adapter

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.R
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.utils.kt.MyBaseAdapter

class HisHomeAdapter(private val mFeedAdUtils: FeedAdUtils, private val mActivity: Activity) :
    MyBaseAdapter<SiteBean>(R.layout.adapter_home_history) {

    override fun convert(holder: BaseViewHolder, item: SiteBean) {
        if (item.bus_staname == "信息流广告") {
            // Both branches set both views because rows are recycled, so leaving one out would
            // keep the previous row's visibility.
            holder.setGone(R.id.bg_view,true)
            holder.setGone(R.id.fl_ad_container,false)
            showFeedAd(holder.getView(R.id.fl_ad_container))
        }else{
            holder.setGone(R.id.bg_view,false)
            holder.setGone(R.id.fl_ad_container,true)
            if (item.bus_price!=null){
                // Every 元 is removed and one is appended, so "2元" and "2" both show as 票价：2元. A
                // null price falls back to 2元.
                if (item.bus_price?.contains("元") == true){
                    holder.setText(R.id.site_price,"票价：${item.bus_price!!.replace("元","")+"元"}")
                }else{
                    holder.setText(R.id.site_price,"票价：${item.bus_price+"元"}")
                }
            }else{
                holder.setText(R.id.site_price,"票价：${"2元"}")
            }

            if (TextUtils.isEmpty(item.fir_time)) {
                holder.setText(R.id.site_time,"起始：${"--"}")
            }else{
                // For fir_time "06:00" and end_time "22:00" this shows 起始：06:00-22:00.
                holder.setText(R.id.site_time,"起始：${item.fir_time+"-"+item.end_time}")
            }
            holder.setText(R.id.site_name,item.bus_staname)
                .setText(R.id.site_start,"候车站 ${item.bus_stastan}")
                .setText(R.id.site_end,"开往 ${item.bus_endstan}")
        }
    }

    private fun showFeedAd(view: FrameLayout){
        mFeedAdUtils.showOtherSimpleFeed(mActivity, view, "wifiThirdTab")
    }

}
