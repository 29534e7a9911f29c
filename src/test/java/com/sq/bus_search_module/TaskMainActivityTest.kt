/*
 * Drives TaskMainActivity's bottom tab bar through several paths: switching among the home, map
 * and mine fragments, the full-screen ad shown on a switch, the stored tab position, the state
 * restored after recreation and the hidden fourth tab.
 */
package com.sq.bus_search_module

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.sq.bus_search_module.tab.HomeFragment
import com.sq.bus_search_module.tab.MapFragment
import com.sq.bus_search_module.tab.MineFragment
import com.sq.common_module.common.utils.kt.getMMKVInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

class TaskMainActivityTest : BusTestBase() {
    /**
     * single throws unless exactly one fragment is visible, so this also checks that a switch
     * hides the previous fragment.
     */
    private fun TaskMainActivity.showing() = supportFragmentManager.fragments.single { it.isVisible }
    private fun TaskMainActivity.adShown() = texts(window.decorView).contains("广告\n全屏视频")
    private fun TaskMainActivity.tab(i: Int) = mBindView.firstLayoutTab.getChildAt(i)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, as on screen
    fun tabsSwitchFragmentsWithFullAdAndFloatingView() {
        val main = start(TaskMainActivity::class.java)
        val bar = main.mBindView.firstLayoutTab
        assertEquals(listOf("首页", "地图", "我的"), texts(bar))
        // Each label (its icon and text) lies wholly inside the tab bar, none pushed out of it.
        for (name in listOf("首页", "地图", "我的")) {
            val label = Screens.find(bar, name) as TextView
            // The height comes from the text layout plus padding, not from the view's own height,
            // so text that runs past its view still counts; NATIVE graphics gives real layout
            // sizes.
            val r = Rect(0, 0, label.width, label.totalPaddingTop + label.layout.height + label.totalPaddingBottom)
            // Maps the label's rectangle into bar coordinates, so it can be compared with 0 and
            // bar.height.
            bar.offsetDescendantRectToMyCoords(label, r)
            assertTrue("$name at $r", r.top >= 0 && r.bottom <= bar.height)
        }
        assertTrue(main.showing() is HomeFragment && main.tab(0).isSelected)
        assertTrue(main.mBindView.floatingView.isShown)
        // Waits out the ad's display time; the home screen at start shows no ad.
        idle(TTAdNative.SHOW_MS)
        assertFalse(main.adShown())
        main.tab(1).performClick()
        idle(100)
        assertTrue(main.showing() is MapFragment && main.tab(1).isSelected && !main.tab(0).isSelected)
        assertTrue(main.adShown())
        idle(TTAdNative.SHOW_MS)
        main.tab(2).performClick()
        idle(100)
        assertTrue(main.showing() is MineFragment && main.tab(2).isSelected)
        assertEquals(2, getMMKVInt("tab_select_position"))
        idle(TTAdNative.SHOW_MS)
        // The tab already showing: no switch, no ad.
        main.tab(2).performClick()
        idle(100)
        assertFalse(main.adShown())
    }

    @Test
    fun recreatedScreenTakesUpItsRestoredTabsAndShowsHome() {
        // Uses a controller rather than start, because the test must call recreate on it.
        val screen = controller(TaskMainActivity::class.java).setup()
        idle(100)
        screen.get().tab(1).performClick()
        idle(100)
        screen.recreate()
        idle(100)
        val main = screen.get()
        // Only the fragments added before recreation come back; MineFragment was never opened.
        assertEquals(listOf("HomeFragment", "MapFragment"), main.supportFragmentManager.fragments.map { it.javaClass.simpleName })
        // The map tab was selected before recreation, yet the new screen shows home.
        assertTrue(main.showing() is HomeFragment && main.tab(0).isSelected)
    }

    @Test
    fun hiddenFourthTabCannotBreakTheScreen() {
        val main = start(TaskMainActivity::class.java)
        assertEquals(View.GONE, main.tab(3).visibility)
        main.tab(3).performClick()
        idle(100)
        assertTrue(main.showing() is HomeFragment && main.tab(0).isSelected)
    }
}
