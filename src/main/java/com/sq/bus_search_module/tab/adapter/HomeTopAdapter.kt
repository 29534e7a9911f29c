/*
 * Feeds a banner carousel with one page per city weather record. onCreateHolder inflates the page
 * layout and the holder caches its views. onBindView then passes each record to showImg, which
 * writes the city, the icon, the temperatures and a tip line. The icon comes from WeatherUtils
 * using the record's wea_img code. setCurrentPosition stores a position and forces every page to
 * rebind.
 */
package com.sq.bus_search_module.tab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sq.bus_search_module.R
import com.sq.bus_search_module.utils.WeatherUtils
import com.sq.common_module.common.bean.CityListBean
import com.youth.banner.adapter.BannerAdapter

class HomeTopAdapter(private val context: Context, val list: List<CityListBean>, private val callBack: HomeTopCallBack) :
    BannerAdapter<CityListBean, HomeTopAdapter.HomeTopViewHolder>(list) {
    private var mPosition: Int = 0
    private var loadSvga = false


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): HomeTopViewHolder {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_top, parent, false)
        return HomeTopViewHolder(v)
    }

    override fun onBindView(
        holder: HomeTopViewHolder?,
        data: CityListBean?,
        position: Int,
        size: Int
    ) {
        showImg(holder, data)
    }

    fun showImg(holder: HomeTopViewHolder?, data: CityListBean?) {
        holder?.item_city?.text = data?.leader + data?.city
        holder?.icon_tq?.setImageResource(WeatherUtils.homeWeather(data?.wea_img))
        holder?.tv_tem?.text = "${data?.nowTem}°"
        // Builds the summary from the description with one substring removed, followed by the high
        // and low temperatures; for example, maxTem 30 and minTem 20 end as 最高30° 最低20°.
        holder?.tv_tq?.text = "现在：" + data?.wea?.replace("局部", "") +"  最高"+ data?.maxTem + "° 最低" + data?.minTem + "°"
        // The checks run in order and the first match wins. The precipitation codes are tested
        // before any temperature, and a qing code with maxTem of 32 or below falls through to the
        // default tip.
        if ("yu" == data?.wea_img || "bingbao" == data?.wea_img) {
            holder?.tv_des?.text = "温度适宜，有雨，出行记得带伞"
        } else {
            if ("qing" == data?.wea_img && data?.maxTem?.toInt()!! > 32) {
                holder?.tv_des?.text = "阳光明媚，气温较高，注意防晒"
                return
            }
            if ("xue" == data?.wea_img) {
                holder?.tv_des?.text = "天气降温，出门记得穿外套"
                return
            }
            if ("shachen" == data?.wea_img) {
                holder?.tv_des?.text = "空气中有些污染颗粒，不宜出行"
                return
            }
            holder?.tv_des?.text = "温度适宜，建议出去走走放松心情"
        }
    }

    inner class HomeTopViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val bgCon: ConstraintLayout = view.findViewById(R.id.bg_con)
        val item_city: TextView = view.findViewById(R.id.item_city)
        val icon_tq: ImageView = view.findViewById(R.id.icon_tq)
        val tv_tem: TextView = view.findViewById(R.id.tv_tem)
        val tv_tq: TextView = view.findViewById(R.id.tv_tq)
        val tv_des: TextView = view.findViewById(R.id.tv_des)
    }

    fun setCurrentPosition(pos: Int) {
        this.mPosition = pos
        notifyDataSetChanged()
    }

    /**
     * Returning the position gives each page its own view type, so RecyclerView never reuses a
     * holder from one position at another; onCreateHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface HomeTopCallBack {
        fun setClickListener(index: Int) {}
    }
}
