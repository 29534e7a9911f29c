/*
 * Tests SplashTwiceActivity after a returning-user start. One test covers the risk check, the
 * splash ad, the default city and the move to TaskMainActivity. The other covers the path through
 * the progress bar alone when the stored splash ad id is empty.
 */
package com.sq.earning.splash

import android.os.SystemClock
import com.sq.bus_search_module.TaskMainActivity
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.earning.StartBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The second splash; the clock runs on while its progress bar animates. */
class SplashTwiceTest : StartBase() {
    /**
     * The default 9 in getIntExtra tells a missing extra apart from the expected 0 and -1.
     */
    private fun goesHome(splash: SplashTwiceActivity) {
        waitUntil { app.peekNextStartedActivity() != null }
        val home = app.nextStartedActivity
        assertEquals(TaskMainActivity::class.java.name, home.component?.className)
        assertEquals(listOf(0, -1), listOf(home.getIntExtra("type", 9), home.getIntExtra("jump", 9)))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun riskCheckThenSplashAdThenDefaultCityAndTheMainScreen() {
        startReturning()
        // riskUser is set to -1 before the screen opens, so the 0 checked afterwards is written
        // while SplashTwiceActivity runs.
        HttpHeaderUtils.riskUser = -1
        val splash = open(SplashTwiceActivity::class.java, app.nextStartedActivity).get()
        goesHome(splash)
        assertTrue(splash.mBindView.myProgress.isShown)
        assertEquals(0, HttpHeaderUtils.isRiskUser())
        assertEquals(listOf("广告\n开屏"), splash.mBindView.splashContainer.texts())
        assertEquals(listOf("北京市", "73"), listOf(getMMKVString("city"), getMMKVString("city_id")))
    }

    @Test
    fun withoutASplashAdTheProgressBarLeadsHomeAndAStoredCityStays() {
        startReturning()
        // With an empty ad id the container stays empty, and reaching home takes at least 5000 ms
        // of uptime.
        saveMMKVString("", "splash_ad_id")
        saveMMKVString("杭州市", "city")
        saveMMKVString("53", "city_id")
        val t0 = SystemClock.uptimeMillis()
        val splash = open(SplashTwiceActivity::class.java, app.nextStartedActivity).get()
        goesHome(splash)
        assertTrue(SystemClock.uptimeMillis() - t0 >= 5000)
        assertEquals(emptyList<String>(), splash.mBindView.splashContainer.texts())
        assertEquals(listOf("杭州市", "53"), listOf(getMMKVString("city"), getMMKVString("city_id")))
    }
}
