/*
 * Reaches the main screen through both splash screens, then shows each reward dialog over it. The
 * start-ad dialog runs its progress, plays a reward ad and calls onHandle once after the ad. The
 * speed dialog either closes with no callback or, on continue, calls onWaitForAd, plays an ad and
 * then calls onHandle. Whether an ad is playing is judged from the texts in the window.
 */
package com.sq.common_module.common.ui

import com.bytedance.sdk.openadsdk.TTAdNative
import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.dialog.StartAdDialogFragment
import com.sq.earning.StartBase
import com.sq.earning.splash.SplashTwiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reward-ad dialogs, shown over the main screen reached from the start. */
class RewardDialogsTest : StartBase() {
    /**
     * The first started intent is opened as the second splash; after waiting for its next start,
     * that intent is opened as TaskMainActivity.
     */
    private fun home(): TaskMainActivity {
        startReturning()
        open(SplashTwiceActivity::class.java, app.nextStartedActivity)
        waitUntil { app.peekNextStartedActivity() != null }
        return open(TaskMainActivity::class.java, app.nextStartedActivity).get()
    }

    /**
     * An ad counts as playing while its label text is anywhere in the window.
     */
    private fun TaskMainActivity.adPlaying() = "广告\n激励视频" in window.decorView.texts()

    @Test
    fun startAdDialogRunsItsProgressThenARewardAdThenTheCallerGoesOn() {
        val main = home()
        var handled = 0
        // The "明日" argument is inserted into both the title and the description, as asserted
        // below.
        StartAdDialogFragment.show(main.supportFragmentManager, "明日", object : StartAdDialogFragment.CallBack {
            override fun onHandle() { handled++ }
        })
        idle() // the 2.5 s progress runs; past 80 % the reward ad starts
        val dialog = main.supportFragmentManager.find<StartAdDialogFragment>()!!
        assertEquals(listOf("明日天气正在统计中", "看完广告即可播放明日天气状况"), listOf(dialog.mBindView.startAdTitle, dialog.mBindView.startAdDes).map { it.text.toString() })
        assertTrue(main.adPlaying())
        // onHandle must not fire while the ad is still showing.
        assertEquals(0, handled)
        idle(TTAdNative.SHOW_MS)
        // Idles in 100 ms steps until the callback arrives after the ad's show time, then checks
        // that the dialog and the ad are gone.
        waitUntil { idle(100); handled == 1 }
        assertNull(main.supportFragmentManager.find<StartAdDialogFragment>())
        assertFalse(main.adPlaying())
    }

    @Test
    fun startSpeedDialogClosesWithoutAnAdOrPlaysOneThenTheCallerGoesOn() {
        val main = home()
        val calls = mutableListOf<String>()
        val callBack = object : StartSpeedDialogFragment.CallBack {
            override fun onHandle() { calls += "handle" }
            override fun onWaitForAd() { calls += "wait" }
        }
        StartSpeedDialogFragment.show(main.supportFragmentManager, callBack)
        idle()
        // Closing with the X removes the dialog and calls neither callback.
        main.supportFragmentManager.find<StartSpeedDialogFragment>()!!.mBindView.ivClose.performClick()
        idle()
        assertNull(main.supportFragmentManager.find<StartSpeedDialogFragment>())
        assertEquals(emptyList<String>(), calls)

        StartSpeedDialogFragment.show(main.supportFragmentManager, callBack)
        idle()
        val go = main.supportFragmentManager.find<StartSpeedDialogFragment>()!!.mBindView.tvContinue
        go.performClick()
        // onWaitForAd fires at once on the click, before any idling.
        assertEquals(listOf("wait"), calls)
        // The continue button stays disabled until the looper runs, then is enabled again while
        // the ad plays.
        assertFalse(go.isEnabled)
        idle()
        assertTrue(go.isEnabled)
        assertTrue(main.adPlaying())
        idle(TTAdNative.SHOW_MS)
        waitUntil { idle(100); "handle" in calls }
        assertNull(main.supportFragmentManager.find<StartSpeedDialogFragment>())
    }
}
