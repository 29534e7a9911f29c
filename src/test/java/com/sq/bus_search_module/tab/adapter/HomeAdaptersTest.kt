/*
 * Checks the home adapters and fixed lists. The top pager binds each CityListBean to city,
 * temperature, weather line, advice and icon, and the banner binds city and temperature. Each top
 * tool carries one red span in its tip, and each hot city resolves through the backend's city
 * lookup to its own id. The life-index grid pairs eight icons with eight descriptions.
 */
package com.sq.bus_search_module.tab.adapter

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.R
import com.sq.bus_search_module.mine.MySettingActivity
import com.sq.bus_search_module.optimize.BusViewModel
import com.sq.bus_search_module.optimize.getLocalBean
import com.sq.common_module.common.bean.CityListBean
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HomeAdaptersTest : AppTestBase() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun weatherPagesShowCityTemperatureWeatherAndAdvice() {
        // The beans cover rain, two sunny temperatures (30 and 29) that get different advice, snow
        // below zero and sand, so each advice text is reached.
        val pages = listOf(
            CityListBean("59", "江苏", "苏州", "21", "yu", "局部小雨", "25", "18"),
            CityListBean("73", "北京", "北京", "30", "qing", "晴", "33", "19"),
            CityListBean("73", "北京", "北京", "29", "qing", "晴", "32", "19"),
            CityListBean("54", "天津", "天津", "-3", "xue", "小雪", "0", "-6"),
            CityListBean("73", "北京", "北京", "20", "shachen", "扬沙", "22", "10")
        )
        val top = HomeTopAdapter(app, pages, object : HomeTopAdapter.HomeTopCallBack {})
        val shown = pages.mapIndexed { i, page ->
            val h = top.onCreateViewHolder(FrameLayout(app), i)
            top.onBindView(h, page, i, pages.size)
            // The shadow records which resource the icon drawable was created from, so the icon is
            // compared by its entry name.
            listOf(h.item_city, h.tv_tem, h.tv_tq, h.tv_des).map { it.text.toString() } +
                app.resources.getResourceEntryName(shadowOf(h.icon_tq.drawable).createdFromResId)
        }
        // Page 0 traced: province and city are joined, 21 gains a °, and the weather line shows 小雨
        // although the bean holds 局部小雨, followed by max 25 and min 18.
        assertEquals(listOf("江苏苏州", "21°", "现在：小雨  最高25° 最低18°", "温度适宜，有雨，出行记得带伞", "home_yu"), shown[0])
        assertEquals(listOf("阳光明媚，气温较高，注意防晒", "温度适宜，建议出去走走放松心情", "天气降温，出门记得穿外套", "空气中有些污染颗粒，不宜出行"),
            shown.drop(1).map { it[3] })
        // The negative temperature keeps its sign, so "-3" becomes "-3°".
        assertEquals(listOf("home_qing", "-3°"), listOf(shown[1][4], shown[3][1]))

        // Only the first two beans are given; for the second, province and city are both 北京 and
        // the banner shows the name once.
        val banner = HomeBannerAdapter().apply { setList(pages.take(2)) }
        // A new holder is created and bound for each position, with view type 0 for both.
        assertEquals(listOf("江苏苏州 21°", "北京 30°"), (0..1).map { i ->
            val h = banner.onCreateViewHolder(FrameLayout(app), 0).also { banner.onBindViewHolder(it, i) }
            "${h.getView<TextView>(R.id.item_city).text} ${h.getView<TextView>(R.id.tv_tem).text}"
        })
    }

    @Test
    fun fixedListsCarryTheirTipsHotCitiesAndIndexIcons() {
        val tools = getHomeTopTool()
        // Ids run 6, 5, 4 in list order, each paired with its own content text.
        assertEquals(listOf(6 to "严重加快手机耗电", 5 to "加速电池寿命损耗", 4 to "严重减缓手机速度"), tools.map { it.id to it.content })
        // The first tip embeds kNetTest from the local bean, so the expected text is built from
        // that same value.
        val n = getLocalBean().kNetTest
        assertEquals(listOf("发现${n}款高耗电应用" to n, "当前温度已达过高" to "过高", "检测到大量垃圾文件" to "大量"), tools.map { t ->
            val red = t.needTip.getSpans(0, t.needTip.length, ForegroundColorSpan::class.java).single()
            assertEquals(Color.parseColor("#FF503C"), red.foregroundColor)
            t.needTip.toString() to t.needTip.substring(t.needTip.getSpanStart(red), t.needTip.getSpanEnd(red))
        })

        // every hot city's id is the one the backend gives that city
        val vm = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())[BusViewModel::class.java]
        val hot = getHotCityList()
        assertEquals(hot.map { it.name to it.desc }, hot.map { city ->
            vm.verifyCityBean.value = null
            vm.getVerifyCity(city.name)
            waitUntil { vm.verifyCityBean.value != null }
            vm.verifyCityBean.value!!.let { it.cityName to it.cityId }
        })

        // The icons are home_shzs2 to home_shzs9 in order, eight entries that line up with the
        // eight descriptions.
        assertEquals((2..9).map { "home_shzs$it" } + listOf("过敏指数", "感冒指数", "化妆指数", "运动指数", "空气污染指数", "穿衣指数", "交通指数", "旅游指数"),
            getHomeShzsGridList().let { l -> l.map { app.resources.getResourceEntryName(it.icon) } + l.map { it.desc } })
    }
}
