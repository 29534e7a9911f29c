/*
 * Covers HomeFragment: first run, city detection, the chosen-line card, the history tab and map
 * camera restore. Tests arrange location and stored data with locate, SiteHisListBean or the
 * EventBus before or after startHome. They then drive taps and dialogs. Results are read from
 * views, stored MMKV values, the Robolectric app shadow's started activities and the map's markers
 * and camera. Timetable-dependent checks set the backend.clock system property before each
 * refresh.
 */
package com.sq.bus_search_module.tab

import android.location.LocationManager
import com.blankj.utilcode.util.UtilsTransActivity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.LatLng
import com.sq.bus_search_module.BusTestBase
import com.sq.bus_search_module.CityGeocoder
import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.address.SelectCityActivity
import com.sq.bus_search_module.bean.SiteHisListBean
import com.sq.bus_search_module.dialog.ChangeCityDialogFragment
import com.sq.bus_search_module.dialog.DeleteDialogFragment
import com.sq.bus_search_module.dialog.HomeTipDialogFragment
import com.sq.bus_search_module.dialog.LocalPermDialogFragment
import com.sq.bus_search_module.tab.adapter.HisHomeAdapter
import com.sq.bus_search_module.utils.GPSUtil
import com.sq.common_module.common.ad.CityInfo
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.event.SearchBusLineEvent
import com.sq.common_module.common.utils.kt.getMMKVString
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : BusTestBase() {
    /**
     * Keeps only hot-line labels and ad labels from the home list, dropping any other texts the
     * rows show.
     */
    private fun hotLines(h: HomeFragment) = texts(h.mBindView.ryHome).filter { it.endsWith("路") || it.startsWith("广告") }

    @Test
    fun firstRunShowsHotLinesWithFeedAdTipAndLocationOnceGranted() {
        val home = startHome()
        // Five entries means four lines plus one ad, and the ad is expected second.
        waitUntil { hotLines(home).size == 5 }
        assertEquals("广告\n信息流", hotLines(home)[1])
        assertTrue(hotLines(home).containsAll(listOf("1路", "52路", "特2路", "夜1路")))
        assertEquals("北京市", home.mBindView.homeCity.text.toString())
        // No permission yet: the first-run tip and the "开启定位" panel instead of the map.
        val tip = home.childFragmentManager.shown<HomeTipDialogFragment>()
        assertTrue(dialogTexts(tip).contains("选择您所在的城市，即可查看实时公交信息"))
        // Closing the first-run tip reveals the location panel because no permission has been
        // granted yet.
        tip.mBindView.tvClose.performClick()
        idle(100)
        assertTrue(home.mBindView.llLocal.isShown)
        assertFalse(home.mBindView.homeMap.isShown)
        // Declining the explanation asks the system for nothing.
        home.mBindView.homeEmptyOpen.performClick()
        idle(100)
        // Closing the explanation dialog must not start the system permission screen, so no
        // activity is queued.
        home.childFragmentManager.shown<LocalPermDialogFragment>().mBindView.tvClose.performClick()
        idle(600)
        assertNull(shadowOf(app).peekNextStartedActivity())
        home.mBindView.homeEmptyOpen.performClick()
        idle(100)
        home.childFragmentManager.shown<LocalPermDialogFragment>().mBindView.tvOpen.performClick()
        idle(100)
        assertTrue(home.mBindView.localDes.isShown)
        // The position is set before the permission answer, so the first fix after granting has a
        // place to report.
        locate(116.3977, 39.9086, "北京市")
        val ask = startNext(UtilsTransActivity::class.java)
        val req = shadowOf(ask).lastRequestedPermission
        // The all-zero IntArray is PERMISSION_GRANTED for every requested permission, so this
        // answers the request as granted.
        ask.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        idle(500)
        assertFalse(home.mBindView.llLocal.isShown)
        val map = mapOf(home.mBindView.homeMap)
        // Markers and camera use GCJ-02; the converter returns latitude at index 0 and longitude
        // at index 1.
        val gcj = GPSUtil.gps84_To_Gcj02(39.9086, 116.3977)
        assertTrue(map.markers.isNotEmpty() && map.markers.all { it.position == LatLng(gcj[0], gcj[1]) })
        assertEquals(LatLng(gcj[0], gcj[1]), map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom)
        // The camera must not sit on the raw WGS-84 point, which shows the conversion was applied.
        assertFalse(LatLng(39.9086, 116.3977) == map.cameraPosition.target)
    }

    @Test
    fun locatedCityIsVerifiedOrOfferedForChange() {
        locate(117.2104, 39.1366, "天津市")
        val home = startHome()
        waitUntil { home.mBindView.homeCity.text.toString() == "天津市" }
        // Records which thread ran the geocoder; it must not be the main looper's thread.
        assertFalse(CityGeocoder.calledFrom === app.mainLooper.thread) // the UI never waits on it
        // A detected Tianjin becomes the stored city with id "54", and home then loads that city's
        // lines.
        assertEquals("54", getMMKVString("city_id"))
        waitUntil { hotLines(home).contains("600路") }
        assertTrue(hotLines(home).containsAll(listOf("8路", "快速1路")))
        // With a city found, the first-run tip is not shown.
        assertTrue(home.childFragmentManager.fragments.none { it is HomeTipDialogFragment })
        // Closes the screens so the second part starts a fresh home with the stored Tianjin data.
        closeScreens()
        // A city the backend does not know: the saved city stays and the user is offered the city list.
        locate(91.1322, 29.6604, "拉萨市")
        val home2 = startHome()
        waitUntil { home2.childFragmentManager.fragments.any { it is ChangeCityDialogFragment } }
        val ask = home2.childFragmentManager.shown<ChangeCityDialogFragment>()
        assertTrue(dialogTexts(ask).contains("检测到您当前所在城市与已选城市不同，是否切换？"))
        ask.mBindView.tvOpen.performClick()
        assertEquals(SelectCityActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Offering the change opens SelectCityActivity but does not change the stored city by
        // itself.
        assertEquals("天津市", home2.mBindView.homeCity.text.toString())
    }

    @Test
    fun chosenLineCardShowsNearestStopAndBusStatusFromTimetable() {
        locate(116.3977, 39.9086, "北京市")
        val home = startHome()
        val b = home.mBindView
        // Formats the expected wait: stops times CityInfo.aveMin truncated to whole minutes; with
        // aveMin 2.5 and 4 stops, 10.0 gives "10分钟·4站".
        val min = { stops: Int -> "${(stops * CityInfo.aveMin).toInt()}分钟·${stops}站" }
        EventBus.getDefault().post(SearchBusLineEvent("73_1_0", "1", "1"))
        awaitAnswer()
        // 08:30: buses at stops 0, 3, 6, 8 and 11; the user waits at stop 7 (天安门东), about 104 m away.
        assertTrue(b.bgView.isShown)
        assertEquals("1", b.busLineName.text.toString())
        assertEquals("开往 四惠枢纽站", b.endSite.text.toString())
        assertEquals("天安门东", b.siteName.text.toString())
        // Only the first two digits of the distance are fixed, since the exact metres come from a
        // distance calculation.
        assertTrue(b.siteDistance.text.matches(Regex("10\\d米")))
        assertEquals("即将到站" to "下辆 ${min(4)}", b.busDes.text.toString() to b.busNext.text.toString())
        // At 08:36 the nearest bus is 2 stops away and the one after it 5; the card also shows
        // ivTopSvg.
        System.setProperty("backend.clock", "08:36")
        b.srlLayout.autoRefresh()
        idle(1000)
        awaitAnswer()
        assertEquals(min(2) to "下辆 ${min(5)}", b.busDes.text.toString() to b.busNext.text.toString())
        assertTrue(b.ivTopSvg.isShown)
        System.setProperty("backend.clock", "08:33")
        // homeRefresh is a second refresh path besides pull-to-refresh, and both must update the
        // card the same way.
        b.homeRefresh.performClick()
        awaitAnswer()
        assertEquals("已到站" to "下辆 ${min(3)}", b.busDes.text.toString() to b.busNext.text.toString())
        System.setProperty("backend.clock", "05:00")
        // The pause before each tap presumably lets a refresh limit lapse; each step needs a new
        // answer.
        idle(600)
        b.homeRefresh.performClick()
        awaitAnswer()
        // At 05:00 the nearest bus and the next bus both wait to depart.
        assertEquals("等待发车" to "下辆 等待发车", b.busDes.text.toString() to b.busNext.text.toString())
        System.setProperty("backend.clock", "04:30")
        idle(600)
        b.homeRefresh.performClick()
        awaitAnswer()
        // At 04:30 the next-bus line reads just "等待发车", without the "下辆 " prefix.
        assertEquals("等待发车" to "等待发车", b.busDes.text.toString() to b.busNext.text.toString())
        b.bgView.performClick()
        // Tapping the card opens the line detail for the shown line.
        assertEquals("73_1_0", shadowOf(app).nextStartedActivity.getStringExtra("busLineStrId"))
    }

    @Test
    fun historyTabListsOpenedLinesAndClearsAfterConfirm() {
        SiteHisListBean.getInstance(app).apply {
            // Seeds two history entries; the first stores its fare as "2" and the second as "2元",
            // and both must show as "票价：2元".
            historyList += SiteBean("1", "1", "73_1_0", "西单路口东", "四惠枢纽站", "2", "05:00", "23:00")
            historyList += SiteBean("52", "52", "73_52_0", "前门", "东大桥", "2元", "05:30", "22:30")
            setSearchListBean(app, this)
        }
        val home = startHome()
        val b = home.mBindView
        // Waits for the ad show period to pass so the history tap can bring up the full-screen
        // video ad.
        idle(TTAdNative.SHOW_MS)
        b.historySites.performClick()
        idle(100)
        assertTrue(texts(home.requireActivity().window.decorView).contains("广告\n全屏视频"))
        assertTrue(b.viewTypeTwo.isShown)
        assertFalse(b.viewTypeOne.isShown)
        // Each history row gives five texts; the feed-ad row at index 2 adds none, so the first
        // ten texts split five and five.
        assertEquals(listOf("1", "候车站 西单路口东", "开往 四惠枢纽站", "起始：05:00-23:00", "票价：2元"), texts(b.ryHomeHis).take(5))
        assertEquals(listOf("52", "候车站 前门", "开往 东大桥", "起始：05:30-22:30", "票价：2元"), texts(b.ryHomeHis).drop(5))
        assertEquals("信息流广告", (b.ryHomeHis.adapter as HisHomeAdapter).data[2].bus_staname)
        b.ryHomeHis.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Rows opened from history pass isHisSite true to the detail screen.
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("isHisSite", false))
        // Cancel keeps the history; confirm clears the list and its storage.
        b.tvClear.performClick()
        idle(100)
        val ask = home.childFragmentManager.shown<DeleteDialogFragment>()
        assertTrue(dialogTexts(ask).contains("历史记录删除后无法恢复"))
        ask.mBindView.tvCancel.performClick()
        // Cancel must leave the list shown; the pause lets the dialog close before the check.
        idle(600)
        assertTrue(b.ryHomeHis.isShown)
        b.tvClear.performClick()
        idle(100)
        home.childFragmentManager.shown<DeleteDialogFragment>().mBindView.tvConfirm.performClick()
        idle(100)
        assertTrue(texts(b.llEmpty).contains("暂无历史记录"))
        assertFalse(b.tvClear.isShown || b.ryHomeHis.isShown)
        // Confirm clears the stored SiteHisListBean as well as the view.
        assertTrue(SiteHisListBean.getInstance(app).historyList.isEmpty())
        // llFjzd switches back to the first tab view.
        b.llFjzd.performClick()
        assertTrue(b.viewTypeOne.isShown)
    }

    @Test
    fun mapKeepsItsCameraWhenTheScreenIsRecreated() {
        locate(116.3977, 39.9086, "北京市")
        val main = controller(TaskMainActivity::class.java).setup()
        // The fragment is only added after the activity sets up, so the test waits for it before
        // taking fragments[0].
        waitUntil { main.get().supportFragmentManager.fragments.isNotEmpty() }
        val home = main.get().supportFragmentManager.fragments[0] as HomeFragment
        waitUntil { mapOf(home.mBindView.homeMap).markers.isNotEmpty() }
        // The user pans the map, then switches location off and turns the phone.
        val panned = LatLng(39.95, 116.35)
        mapOf(home.mBindView.homeMap).moveCamera(CameraUpdateFactory.newLatLngZoom(panned, 12f))
        // With GPS off, no new fix can recentre the camera, so the target after recreate must come
        // from saved state.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.recreate()
        idle(100)
        val restored = main.get().supportFragmentManager.fragments[0] as HomeFragment
        assertEquals(panned, mapOf(restored.mBindView.homeMap).cameraPosition.target)
    }
}
