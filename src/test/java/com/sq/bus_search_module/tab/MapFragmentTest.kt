/*
 * Tests the subway-map tab of TaskMainActivity with a shadowed CityGeocoder whose answer each test
 * sets. Every test starts with Beijing, id 73, a user id and the not-first-home flag stored. Tests
 * open the tab through Screens.mainTab and read texts, the WebView's loaded HTML and stored MMKV
 * values. They cover granting permission with no city found, a located city without subway, and a
 * city picked on home before the tab is opened.
 */
package com.sq.bus_search_module.tab

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.CityGeocoder
import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.address.SelectCityActivity
import com.sq.bus_search_module.Screens.texts
import com.sq.bus_search_module.dialog.LocalPermDialogFragment
import com.sq.common_module.common.base.BaseViewModel
import com.sq.common_module.common.utils.http.ApiConfig
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(shadows = [CityGeocoder::class])
class MapFragmentTest : AppTestBase() {

    @Before
    fun storedCity() {
        saveMMKVString("北京市", "city")
        saveMMKVString("73", "city_id")
        saveMMKVString("10001", "userId")
        saveMMKVBool(true, "not_first_home")
    }

    private fun map(main: TaskMainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()

    /**
     * The last HTML given to loadDataWithBaseURL, or "" when none was loaded.
     */
    private fun html(map: MapFragment) = shadowOf(map.mBindView.webView).lastLoadDataWithBaseURL?.data ?: ""

    @Test
    fun noPermissionThenGrantShowsStoredCityMapAndEndsLocatingWhenNoCityFound() {
        CityGeocoder.city = null
        val main = Screens.mainTab("地图")
        val map = map(main)
        waitUntil { "开启定位" in texts(map.mBindView.root) }
        assertEquals(listOf("北京市", "ID:10001", "开启定位，查看所在城市的地铁图", "开启定位"), texts(map.mBindView.root))

        map.mBindView.homeEmptyOpen.performClick()
        shadowOf(main.mainLooper).idle()
        val ask = map.childFragmentManager.fragments.filterIsInstance<LocalPermDialogFragment>().single()
        // The position is set before the explanation's open button, so the grant that follows
        // finds a location.
        Screens.locateAt(39.9, 116.4) // the user grants in the system dialog
        ask.mBindView.tvOpen.performClick()
        // The map page is an img tag for subway/<city_id>.png under ApiConfig.baseUrl, here id 73
        // for the stored city.
        waitUntil { "<img src=\"${ApiConfig.baseUrl}subway/73.png\"" in html(map) }
        assertEquals(View.VISIBLE, map.mBindView.webView.visibility)
        // The geocoder names no city: the stored city's map stays and "定位中..." goes away.
        val locating = ShadowDialog.getShownDialogs().last { Screens.find(it.window!!.decorView, "定位中...") != null }
        waitUntil { !locating.isShowing }
        assertEquals("北京市", getMMKVString("city"))
    }

    @Test
    fun locatedCityReplacesStoredOneAndCityWithoutSubwayShowsNoMap() {
        CityGeocoder.city = "合肥市"
        Screens.locateAt(31.8, 117.2)
        val main = Screens.mainTab("地图")
        val map = map(main)
        waitUntil { map.mBindView.homeCity.text.toString() == "合肥市" }
        // Same check as on home: the geocoder call did not run on the main thread.
        assertFalse(CityGeocoder.calledFrom === main.mainLooper.thread) // the UI never waits on it
        // The located city also replaces the stored id, here "411".
        assertEquals("411", getMMKVString("city_id"))
        assertEquals(listOf("合肥市", "ID:10001", "当前城市暂无地铁图"), texts(map.mBindView.root))
        assertFalse(map.mBindView.webView.isShown)
        // No dialog may remain open once the located city has been applied.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun cityChosenOnHomeBeforeMapTabOpensIsTheOneMapTabShows() {
        CityGeocoder.city = null
        Screens.locateAt(31.8, 117.2)
        val main = Screens.mainTab("首页")
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mBindView.homeCity.performClick()
        val select = Screens.opened(SelectCityActivity::class.java)
        waitUntil { Screens.find(select.mBindView.ryTj, "合肥市") != null }
        Screens.find(select.mBindView.ryTj, "合肥市")!!.performClick()
        (Screens.find(main.mBindView.firstLayoutTab, "地图")!!.parent as View).performClick()
        shadowOf(main.mainLooper).idle()
        val map = map(main)
        // Waits until the subway image value is set, which marks the tab's lookup as finished,
        // before asserting the no-map state.
        waitUntil { ViewModelProvider(map)[BaseViewModel::class.java].subwayImg.value != null }
        assertEquals(listOf("合肥市", "ID:10001", "当前城市暂无地铁图"), texts(map.mBindView.root))
        // "" means no HTML was loaded at all for a city without a subway map.
        assertEquals("", html(map))
    }
}
