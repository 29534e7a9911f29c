/*
 * Drives the line-search screen from the home screen and checks what it lists and remembers. Each
 * test opens home, taps its search field and takes the started SearchActivity. It then types into
 * the field and waits on the search adapter, the view model or the stored history before
 * asserting. The first test checks keyword results, the empty and late-answer cases, and how a
 * picked line reaches home. The second seeds the stored history, then checks newest-first order,
 * the hot-line chips and the confirmed clear.
 */
package com.sq.bus_search_module.optimize

import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.BusTestBase
import com.sq.bus_search_module.bean.SearchListBean
import com.sq.bus_search_module.dialog.DeleteDialogFragment
import com.sq.bus_search_module.tab.HomeFragment
import com.sq.bus_search_module.tab.adapter.SearchAdapter
import com.sq.common_module.common.bean.SiteBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchActivityTest : BusTestBase() {
    /** The rows of the list (scrolling shows them all), without the feed-ad row. */
    private fun SearchActivity.lines() = (mBindView.rySearch.adapter as SearchAdapter).data
        .filter { it.bus_staname != "信息流广告" }.map { it.bus_staname + "路" }
    /**
     * Stored search history as line ids, in stored order, read back from SearchListBean so
     * assertions see what was persisted rather than what is drawn.
     */
    private fun history() = SearchListBean.getInstance(app).historyList.map { it.bus_linestrid }

    /**
     * The search field on home opens SearchActivity; startNext hands back the activity that click
     * started.
     */
    private fun openSearch(home: HomeFragment): SearchActivity {
        home.mBindView.tvSearch.performClick()
        return startNext(SearchActivity::class.java)
    }

    @Test
    fun keywordListsCityLinesAndPickedLineIsKeptAndShownOnHome() {
        val home = startHome()
        // Home must have loaded its rows before search is opened; the test relies on that data
        // being ready.
        waitUntil { home.mBindView.ryHome.adapter!!.itemCount > 0 }
        val search = openSearch(home)
        val b = search.mBindView
        // Before any typing, the empty panel shows the no-data text and the feed ad, and with no
        // history the clear button stays hidden.
        assertTrue(texts(b.llEmpty).containsAll(listOf("暂无数据", "广告\n信息流")))
        assertFalse(b.tvClear.isShown)
        b.etSearch.setText("2")
        waitUntil { search.lines().isNotEmpty() }
        // The expected list holds "52路" and "特2路" twice each, and order matters; the ad row is
        // already filtered out by lines().
        assertEquals(listOf("52路", "52路", "特2路", "特2路"), search.lines())
        assertEquals("路线", b.searchTitle.text.toString())
        b.etSearch.setText("xyz")
        // A keyword with no match shows the empty panel and hides the result list.
        waitUntil { b.llEmpty.isShown }
        assertFalse(b.rySearch.isShown)
        // Emptied text asks nothing and shows the (empty) history again.
        b.etSearch.setText("")
        assertEquals("搜索历史", b.searchTitle.text.toString())
        // Text cleared before its answer came: the late answer leaves the history shown.
        b.etSearch.setText("5")
        b.etSearch.setText("")
        // Waits for the answer to "5" to reach the view model, so the next assertion sees the
        // state after that late answer and not before it.
        waitUntil { ViewModelProvider(search)[BusViewModel::class.java].siteData.value!!.isNotEmpty() }
        assertTrue(b.llEmpty.isShown && !b.rySearch.isShown && search.lines().isEmpty())
        b.etSearch.setText("52")
        waitUntil { search.lines().size == 2 }
        // Tapping the first "52" row closes the search screen and stores the line id at once,
        // before home has updated.
        b.rySearch.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(search.isFinishing)
        assertEquals(listOf("73_52_0"), history())
        // Home then shows the picked line's number and its terminal.
        awaitAnswer()
        assertEquals("52" to "开往 东大桥", home.mBindView.busLineName.text.toString() to home.mBindView.endSite.text.toString())
    }

    @Test
    fun historyKeepsNewestFirstHotChipsOpenDetailAndClearNeedsConfirm() {
        SearchListBean.getInstance(app).apply {
            historyList += SiteBean("52", "52", "73_52_0", "北京西站", "东大桥", "", "", "")
            setSearchListBean(app, this)
        }
        val home = startHome()
        waitUntil { home.mBindView.ryHome.adapter!!.itemCount > 0 }
        var search = openSearch(home)
        assertEquals(listOf("52路"), search.lines())
        search.mBindView.etSearch.setText("特")
        // Waits for "特2路" to appear rather than for any row, because the history row "52路" is
        // already shown.
        waitUntil { search.lines().contains("特2路") }
        search.mBindView.rySearch.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(600)
        search = openSearch(home)
        // The newly picked 73_2_0 comes before the older 73_52_0: the newest pick goes first.
        assertEquals(listOf("73_2_0", "73_52_0"), history())
        assertEquals(listOf("特2路", "52路"), search.lines())
        assertEquals(setOf("1路", "52路", "特2路", "夜1路"), texts(search.mBindView.flHotLine).toSet())
        // Finds the chip by the index of its label in texts(), which assumes texts lists the chips
        // in child order.
        search.mBindView.flHotLine.getChildAt(texts(search.mBindView.flHotLine).indexOf("52路")).performClick()
        // A hot chip starts the detail screen with that line's busLineStrId extra.
        assertEquals("73_52_0", shadowOf(app).nextStartedActivity.getStringExtra("busLineStrId"))
        search.mBindView.tvClear.performClick()
        idle(100)
        // Clear does not act at once; it shows a DeleteDialogFragment, and only its confirm button
        // empties the history.
        val ask = search.supportFragmentManager.shown<DeleteDialogFragment>()
        assertTrue(dialogTexts(ask).contains("搜索记录删除后无法恢复"))
        ask.mBindView.tvConfirm.performClick()
        idle(100)
        assertTrue(search.mBindView.llEmpty.isShown)
        assertFalse(search.mBindView.tvClear.isShown || search.mBindView.rySearch.isShown)
        // Confirm clears the stored history too, not only the shown list.
        assertEquals(emptyList<String>(), history())
    }
}
