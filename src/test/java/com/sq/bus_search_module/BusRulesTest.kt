package com.sq.bus_search_module

import com.sq.bus_search_module.bean.SearchListBean
import com.sq.bus_search_module.bean.SiteHisListBean
import com.sq.common_module.common.bean.Bus
import com.sq.common_module.common.bean.BusList
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.Station
import com.sq.common_module.common.utils.DistanceUtils
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The rules under the bus screens: nearest stop, bus states, line length, and the two kept histories. */
class BusRulesTest : AppTestBase() {
    private fun stop(lngLat: String) = Station(lngLat, lngLat)

    @Test
    fun nearestStopGetsItsIndexAndMetresUnreadableStopsSkipped() {
        val stops = listOf(stop("bad"), stop("116.40;39.90"), stop("116.40;39.91"), stop("116.40"))
        val near = DistanceUtils.getMinDistances(116.40, 39.909, stops)
        assertSame(stops[2], near)
        assertEquals(2, near.pos)
        assertEquals(111.2, near.distance, 0.1)
        val none = DistanceUtils.getMinDistances(116.4, 39.9, listOf(stop("x"), stop("")))
        assertEquals(0 to 0.0, none.pos to none.distance)
    }

    @Test
    fun busesComingToAStopNearestFirstWithTheirState() {
        val buses = listOf(11, 8, 6, 3, 0).map(::Bus)
        // 4 arriving (1 stop), 2 on the way, 1 not yet left the first stop; buses past the stop are left out.
        assertEquals(listOf(BusList(4, 1), BusList(2, 4), BusList(1, 7)), DistanceUtils.getBusTime(7, buses))
        assertEquals(BusList(3, 0), DistanceUtils.getBusTime(6, buses).first())
        assertEquals(listOf(BusList(3, 0)), DistanceUtils.getBusTime(0, buses))
        assertEquals(emptyList<BusList>(), DistanceUtils.getBusTime(2, listOf(Bus(5))))
        assertEquals(emptyList<BusList>(), DistanceUtils.getBusTime(2, null))
    }

    @Test
    fun lineLengthIsKilometresToTwoDecimals() {
        assertEquals(111.2, DistanceUtils.getDistances(116.0, 39.0, 116.0, 40.0), 0.0)
    }

    @Test
    fun searchAndLineHistoriesAreStoredApartInOrderAndClearedFromStorage() {
        val app = RuntimeEnvironment.getApplication()
        val line = { n: String -> SiteBean(n, n, "73_${n}_0") }
        SearchListBean.getInstance(app).apply { historyList += listOf(line("2"), line("52")); setSearchListBean(app, this) }
        SiteHisListBean.getInstance(app).apply { historyList += line("1"); setSearchListBean(app, this) }
        // A change not stored is not seen by the next reader.
        SearchListBean.getInstance(app).historyList.clear()
        val ids = { l: List<SiteBean> -> l.map { it.bus_linestrid } }
        assertEquals(listOf("73_2_0", "73_52_0"), ids(SearchListBean.getInstance(app).historyList))
        assertEquals(listOf("73_1_0"), ids(SiteHisListBean.getInstance(app).historyList))
        SearchListBean.getInstance(app).clearSearchListBean(app)
        assertEquals(emptyList<String>(), ids(SearchListBean.getInstance(app).historyList))
        assertEquals(listOf("73_1_0"), ids(SiteHisListBean.getInstance(app).historyList))
        SiteHisListBean.getInstance(app).clearSearchListBean(app)
        assertEquals(emptyList<String>(), ids(SiteHisListBean.getInstance(app).historyList))
    }
}
