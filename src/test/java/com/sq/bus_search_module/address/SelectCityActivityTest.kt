/*
 * Tests SelectCityActivity opened from the home and map tabs, covering the hot-city grid, the
 * letter index, filtering by typed text, how the pick is stored in MMKV as city name and id, and
 * how back leaves the screen. Each test starts with 北京市 stored under id 73. A pick is then checked
 * in MMKV, in the map's web view and in the home tab's texts, which refresh to the new id.
 */
package com.sq.bus_search_module.address

import android.graphics.Color
import android.widget.TextView
import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.Screens.texts
import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.tab.HomeFragment
import com.sq.bus_search_module.tab.MapFragment
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.utils.http.ApiConfig
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * texts reads only shown views, so the tall screen keeps every list row laid out and counted.
 */
@Config(qualifiers = "w360dp-h1000dp") // the whole city list on screen
class SelectCityActivityTest : AppTestBase() {
    @Before
    fun storedCity() {
        saveMMKVString("北京市", "city")
        saveMMKVString("73", "city_id")
        saveMMKVBool(true, "not_first_home")
    }

    private inline fun <reified F> TaskMainActivity.tab(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * The letter index fills once the city list has arrived, so waiting for it means the screen
     * has its data.
     */
    private fun SelectCityActivity.loaded(): SelectCityActivity = apply { waitUntil { texts(mBindView.ryLetter).isNotEmpty() } }

    @Test
    fun hotCityPickedFromMapTabIsStoredAndShownOnHomeAndMap() {
        Screens.locateAt(39.9, 116.4)
        val main = Screens.mainTab("地图")
        val map = main.tab<MapFragment>()
        // The map tab loads HTML whose image path carries the stored city id, here 73.
        waitUntil { ApiConfig.baseUrl + "subway/73.png" in (shadowOf(map.mBindView.webView).lastLoadDataWithBaseURL?.data ?: "") }
        map.mBindView.homeCity.performClick()
        val select = Screens.opened(SelectCityActivity::class.java).loaded()
        assertEquals(listOf("北京市", "天津市", "杭州市", "苏州市", "长沙市", "合肥市"), texts(select.mBindView.ryTj))
        assertEquals(listOf("B", "C", "H", "S", "T"), texts(select.mBindView.ryLetter))

        Screens.find(select.mBindView.ryTj, "天津市")!!.performClick()
        assertTrue(select.isFinishing)
        // A hot-city tap stores the name with its id (天津市 is 54) and finishes the screen at once.
        assertEquals("天津市" to "54", getMMKVString("city") to getMMKVString("city_id"))
        waitUntil { ApiConfig.baseUrl + "subway/54.png" in shadowOf(map.mBindView.webView).lastLoadDataWithBaseURL.data }
        val home = main.tab<HomeFragment>()
        assertEquals("天津市" to "天津市", home.mBindView.homeCity.text.toString() to map.mBindView.homeCity.text.toString())
        // Home's stop list reloads for the new city, and the first line id starts with that city's
        // id, 54_.
        waitUntil { (home.mBindView.ryHome.adapter as BaseQuickAdapter<SiteBean, *>).data.firstOrNull()?.bus_linestrid?.startsWith("54_") == true }
    }

    @Test
    fun typedTextFiltersCityListAndPickedCityIsStored() {
        val main = Screens.mainTab("首页")
        main.tab<HomeFragment>().mBindView.homeCity.performClick()
        val select = Screens.opened(SelectCityActivity::class.java).loaded()
        // The city list places each letter header before its cities, in letter order.
        assertEquals(listOf("B", "北京市", "C", "长沙市", "H", "杭州市", "合肥市", "S", "苏州市", "T", "天津市"), texts(select.mBindView.ryCity))
        Screens.find(select.mBindView.ryLetter, "H")!!.performClick()
        shadowOf(select.mainLooper).idle()
        // Tapping H and idling colors that letter #007DFE.
        assertEquals(Color.parseColor("#007DFE"), (Screens.find(select.mBindView.ryLetter, "H") as TextView).currentTextColor)

        select.mBindView.etSearch.setText("xyz") // no such city
        // A filter with no match empties both the city list and the letter index.
        waitUntil { texts(select.mBindView.ryCity).isEmpty() && texts(select.mBindView.ryLetter).isEmpty() }
        select.mBindView.etSearch.setText("") // cleared: the whole list again
        waitUntil { texts(select.mBindView.ryLetter).size == 5 }
        select.mBindView.etSearch.setText("杭")
        // With 杭 typed, only 杭州市 and its H header remain; 合肥市, under the same letter, drops out.
        waitUntil { texts(select.mBindView.ryCity) == listOf("H", "杭州市") }
        Screens.find(select.mBindView.ryCity, "杭州市")!!.performClick()
        assertTrue(select.isFinishing)
        assertEquals("杭州市" to "53", getMMKVString("city") to getMMKVString("city_id"))
        shadowOf(main.mainLooper).idle()
        assertEquals("杭州市", main.tab<HomeFragment>().mBindView.homeCity.text.toString())
    }

    @Test
    fun backClosesCityChoiceAndWithoutTypeOpensMainScreen() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Screens.mainTab("首页").tab<HomeFragment>().mBindView.homeCity.performClick()
        val fromHome = Screens.opened(SelectCityActivity::class.java)
        fromHome.mBindView.hv.getChildAt(0).performClick()
        assertTrue(fromHome.isFinishing)
        // Opened from the home tab, back only finishes the screen and starts no other.
        assertNull(app.nextStartedActivity)

        MyActivityUtils.toSelectCityActivity()
        val fromRoute = Screens.opened(SelectCityActivity::class.java)
        fromRoute.mBindView.hv.getChildAt(0).performClick()
        assertTrue(fromRoute.isFinishing)
        // Opened by toSelectCityActivity, back also starts the main screen, and the stored city
        // stays 北京市.
        assertEquals(TaskMainActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertEquals("北京市", getMMKVString("city"))
    }
}
