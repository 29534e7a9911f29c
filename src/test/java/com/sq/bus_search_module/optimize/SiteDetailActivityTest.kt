/*
 * Exercises SiteDetailActivity, which shows one line's stops, where its buses are and the status
 * for a chosen stop. Screens are started either from the home list or directly with an intent
 * built by intentFor. The extras carry line id, number, name, a user position and aveMin. After
 * each request the tests wait with awaitAnswer and then read the stop row through stops(). They
 * cover the normal flow with reverse direction and report back to home, an unknown line, a no-bus
 * time of day, and keeping the map camera across recreation with slow IO.
 */
package com.sq.bus_search_module.optimize

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.LatLng
import com.sq.bus_search_module.BusTestBase
import com.sq.bus_search_module.R
import com.sq.bus_search_module.bean.SiteHisListBean
import com.sq.bus_search_module.tab.adapter.HomeAdapter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SiteDetailActivityTest : BusTestBase() {
    /** The stops in the row: names, the highlighted one, and those with a bus. */
    private fun SiteDetailActivity.stops(): Triple<List<String>, List<Int>, List<Int>> {
        val rv = mBindView.rySiteDetail
        val rows = (0 until rv.adapter!!.itemCount).map { i ->
            rv.scrollToPosition(i)
            idle(20)
            val row = rv.findViewHolderForAdapterPosition(i)!!.itemView
            val name = row.findViewById<TextView>(R.id.tv_station_name)!!
            // A stop counts as highlighted only when its name colour is exactly #006CFE; a bus
            // counts only when the iv_bus view is shown.
            Triple(name.text.toString(), name.currentTextColor == Color.parseColor("#006CFE"), row.findViewById<View>(R.id.iv_bus)!!.isShown)
        }
        // Splits the per-row triples into three lists; for the 12-stop line at 08:30 this gives
        // current [6] and buses [0, 3, 6, 8, 11].
        return Triple(rows.map { it.first }, rows.indices.filter { rows[it].second }, rows.indices.filter { rows[it].third })
    }

    /**
     * Starts the detail screen at the given user position and waits for the line data before
     * returning it.
     */
    private fun openAt(lng: Double, lat: Double) =
        intentFor(lng, lat).let { start(SiteDetailActivity::class.java, it) }.also { awaitAnswer() }

    private fun intentFor(lng: Double, lat: Double) = android.content.Intent(app, SiteDetailActivity::class.java)
        .putExtra("busLineStrId", "73_1_0").putExtra("busLineNum", "1").putExtra("busStaName", "1")
        .putExtra("longitude", lng).putExtra("latitude", lat).putExtra("aveMin", 4.0)

    @Test
    fun lineFromHomeShowsStopsBusesStatusReverseAndReportsBack() {
        val home = startHome()
        waitUntil { (home.mBindView.ryHome.adapter as HomeAdapter).data.isNotEmpty() }
        // Picks the home row whose bus_staname is "1" instead of a fixed position, so ad rows or
        // order changes do not shift it.
        val row = (home.mBindView.ryHome.adapter as HomeAdapter).data.indexOfFirst { it.bus_staname == "1" }
        home.mBindView.ryHome.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val detail = startNext(SiteDetailActivity::class.java)
        awaitAnswer()
        val b = detail.mBindView
        assertEquals(listOf("1", "老山公交场站", "四惠枢纽站"), listOf(b.siteDetailName, b.siteDetailStart, b.siteDetailEnd).map { it.text.toString() })
        // The header joins first and last times, length and fare with "丨"; the string is compared
        // whole.
        assertEquals("首：05:00 末：23:00丨全程：22.88公里丨 票价：2元", b.siteDetailTime.text.toString())
        // No location: the middle of the 12 stops; at 08:30 buses stand at stops 0, 3, 6, 8 and 11.
        val (names, current, buses) = detail.stops()
        assertEquals(12, names.size)
        assertEquals("老山公交场站" to "四惠枢纽站", names.first() to names.last())
        assertEquals(listOf(6), current)
        assertEquals(listOf(0, 3, 6, 8, 11), buses)
        assertEquals("西单路口东" to "已到站", b.tvSiteName.text.toString() to b.busDes.text.toString())
        // Opening the line stores exactly one history entry, holding the current stop and the
        // terminal.
        val his = SiteHisListBean.getInstance(app).historyList.single()
        assertEquals(listOf("1", "73_1_0", "西单路口东", "四惠枢纽站"), listOf(his.bus_staname, his.bus_linestrid, his.bus_stastan, his.bus_endstan))
        // ivHx reverses the direction: start and end swap, and after a new answer the current stop
        // becomes "复兴门内".
        b.ivHx.performClick()
        awaitAnswer()
        assertEquals("四惠枢纽站" to "老山公交场站", b.siteDetailStart.text.toString() to b.siteDetailEnd.text.toString())
        assertEquals("复兴门内", b.tvSiteName.text.toString())
        // Going back finishes the screen and reports the reversed direction to home: terminal
        // "四惠枢纽站" and stop "西单路口东".
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
        awaitAnswer()
        assertEquals("1" to "开往 四惠枢纽站", home.mBindView.busLineName.text.toString() to home.mBindView.endSite.text.toString())
        assertEquals("西单路口东", home.mBindView.siteName.text.toString())
    }

    @Test
    fun unknownLineIsAnsweredWithAnErrorAndLeavesTheScreenEmpty() {
        val detail = start(SiteDetailActivity::class.java, intentFor(0.0, 0.0).putExtra("busLineStrId", "73_99_0"))
        awaitAnswer()
        assertEquals("" to 0, detail.mBindView.siteDetailName.text.toString() to detail.mBindView.rySiteDetail.adapter!!.itemCount)
        assertTrue(SiteHisListBean.getInstance(app).historyList.isEmpty())
    }

    @Test
    fun lineWithNoBusesMarksTheCurrentStopAndWaits() {
        // The nearest stop to the user is stop 7 (天安门东); the bus one stop before it is arriving.
        val detail = openAt(116.3977, 39.9086)
        assertEquals("天安门东" to "即将到站", detail.mBindView.tvSiteName.text.toString() to detail.mBindView.busDes.text.toString())
        assertEquals(listOf(7), detail.stops().second)
        // Setting the backend.clock property to 04:30, then pulling to refresh, expects the
        // current stop to stay 7 with no buses and the status "等待发车".
        System.setProperty("backend.clock", "04:30")
        detail.mBindView.srlLayout.autoRefresh()
        // Waits after autoRefresh so the refresh can fire before the answer is awaited.
        idle(1000)
        awaitAnswer()
        val (_, current, buses) = detail.stops()
        assertEquals(listOf(7) to emptyList<Int>(), current to buses)
        assertEquals("等待发车", detail.mBindView.busDes.text.toString())
        // At this time the top image is expected to be hidden.
        assertFalse(detail.mBindView.ivTopSvg.isShown)
    }

    @Test
    fun recreatedScreenKeepsTheMapAndWaitsForIt() {
        // Uses an activity controller rather than start so the same screen can be recreated later.
        val screen = controller(SiteDetailActivity::class.java, intentFor(116.3977, 39.9086)).setup()
        awaitAnswer()
        val map = mapOf(screen.get().mBindView.homeMap)
        // At this position the camera is expected on LatLng(39.907666, 116.397689) at zoom 15.
        assertEquals(LatLng(39.907666, 116.397689) to 15f, map.cameraPosition.target to map.cameraPosition.zoom)
        val panned = LatLng(39.92, 116.38)
        // Moves the camera by hand so the test can tell a restored camera from a recentred one.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(panned, 13f))
        // Turned while the network is slow: the kept line data arrives before the new map is ready.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        try {
            screen.recreate()
            // The panned target, not the stop-centred one, must survive recreation, and the stop
            // name must come from data kept across it.
            assertEquals(panned, mapOf(screen.get().mBindView.homeMap).cameraPosition.target)
            assertEquals("天安门东", screen.get().mBindView.tvSiteName.text.toString())
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests are not
            // left with stalled IO.
            RxJavaPlugins.reset()
        }
    }
}
