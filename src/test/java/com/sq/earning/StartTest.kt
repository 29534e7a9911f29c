/*
 * Robolectric tests of the start at ScreenActivity: which consent dialog each app code gets, what
 * agreeing and declining do, the direct path of a returning user to SplashTwiceActivity, and when
 * coming back from the background opens ScreenActivity again. Screens are opened through
 * StartBase.open, which closes them after each test. Results are read from MMKV storage, the
 * statics of HttpHeaderUtils and UserInfoManager, and the shadow application's queue of started
 * activities. Any static or stored setting that a screen reads while starting is set before that
 * screen is opened.
 */
package com.sq.earning

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.DialogFragment
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sq.common_module.common.PrivacyAgreementDialogFragment1
import com.sq.common_module.common.PrivacyAgreementDialogFragment10
import com.sq.common_module.common.PrivacyAgreementDialogFragment11
import com.sq.common_module.common.PrivacyAgreementDialogFragment12
import com.sq.common_module.common.PrivacyAgreementDialogFragment13
import com.sq.common_module.common.PrivacyAgreementDialogFragment14
import com.sq.common_module.common.PrivacyAgreementDialogFragment2
import com.sq.common_module.common.PrivacyAgreementDialogFragment3
import com.sq.common_module.common.PrivacyAgreementDialogFragment4
import com.sq.common_module.common.PrivacyAgreementDialogFragment5
import com.sq.common_module.common.PrivacyAgreementDialogFragment6
import com.sq.common_module.common.PrivacyAgreementDialogFragment7
import com.sq.common_module.common.PrivacyAgreementDialogFragment9
import com.sq.common_module.common.base.BaseWebActivity
import com.sq.common_module.common.pange.TTADManagerHolder
import com.sq.common_module.common.ui.BackAppDialogFragment
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.TDInfoUtils
import com.sq.common_module.common.utils.kt.UserInfoManager
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVInt
import com.sq.earning.splash.ScreenActivity
import com.sq.earning.splash.SplashTwiceActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : StartBase() {
    /**
     * Waits until ScreenActivity has attached the dialog, so the non-null assertion below cannot
     * fail on timing. The class is PrivacyAgreementDialogFragment2 because the stored app code is
     * 965004, which eachAppCodeShowsItsConsentDialog maps to that class.
     */
    private fun consentDialog(screen: ScreenActivity): PrivacyAgreementDialogFragment2 {
        waitUntil { screen.supportFragmentManager.find<PrivacyAgreementDialogFragment2>() != null }
        return screen.supportFragmentManager.find()!!
    }

    /**
     * Class name of an intent's target; an intent without a component gives null, so the
     * assertEquals calls fail rather than throw.
     */
    private fun Intent.screen() = component?.className

    /**
     * mActivityCount is compared with its value when the test begins, so the check holds whatever
     * earlier screens left behind: setup's start adds one and stop takes it away again.
     */
    @Test
    fun startSetsUpStorageHeadersAndLifecycleCountAndShowsTheSplashStyleOfTheAppCode() {
        assertEquals(listOf("965004", "vivo"), listOf(getMMKVString("appCode"), getMMKVString("appChannel")))
        assertEquals(listOf("965004", "vivo", "1080"), listOf(HttpHeaderUtils.appCode, HttpHeaderUtils.channelCode, HttpHeaderUtils.versionCode))
        val before = HttpHeaderUtils.mActivityCount
        val screen = open(ScreenActivity::class.java)
        assertEquals(before + 1, HttpHeaderUtils.mActivityCount)
        val tip = screen.get().mBindView.tvDesc
        assertTrue(tip.isShown)
        assertEquals("正在获取公交信息", tip.text.toString())
        assertEquals(Color.parseColor("#488AFF"), tip.currentTextColor)
        screen.pause().stop()
        assertEquals(before, HttpHeaderUtils.mActivityCount)
    }

    /**
     * DEVICEID is cleared first, so the later non-empty check shows that agreeing read it. Waiting
     * for the next started activity marks the end of login and init, and the rest is then checked
     * without further waiting.
     */
    @Test
    fun agreeingStoresConsentReadsDeviceIdsLogsInInitsTheSdkAndGoesToTheSecondSplash() {
        UserInfoManager.DEVICEID = ""
        val screen = open(ScreenActivity::class.java).get()
        val dialog = consentDialog(screen)
        assertTrue(dialog.dialog!!.isShowing)
        dialog.mBindView.btnGoHome.performClick()
        waitUntil { app.peekNextStartedActivity() != null }
        assertTrue(getMMKVBool("isAgreePrivacy"))
        assertNull(screen.supportFragmentManager.find<PrivacyAgreementDialogFragment2>())
        assertTrue(UserInfoManager.DEVICEID.isNotEmpty())
        assertTrue(getMMKVString("userToken").isNotEmpty())
        assertEquals(getMMKVString("userId"), screen.mBindView.tvUserId.text.toString())
        assertEquals("103000010", getMMKVString("splash_ad_id"))
        assertTrue(TTAdSdk.isInitSuccess())
        assertEquals(SplashTwiceActivity::class.java.name, app.nextStartedActivity.screen())
    }

    /**
     * Each tap on tvBack opens BackAppDialogFragment in the consent dialog's child fragment
     * manager; idle() runs the pending commit before the lookup.
     */
    @Test
    fun decliningAsksToLeaveWhereStayKeepsTheConsentDialogAndLeaveClosesTheApp() {
        val screen = open(ScreenActivity::class.java).get()
        val dialog = consentDialog(screen)
        dialog.mBindView.tvBack.performClick()
        idle()
        dialog.childFragmentManager.find<BackAppDialogFragment>()!!.mBindView.tvStay.performClick()
        // Moves the looper clock on by 600 ms, so tasks posted with a delay of up to 600 ms have
        // run before the prompt's removal is checked.
        idle(600)
        assertNull(dialog.childFragmentManager.find<BackAppDialogFragment>())
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(screen.isFinishing)
        dialog.mBindView.tvBack.performClick()
        idle()
        dialog.childFragmentManager.find<BackAppDialogFragment>()!!.mBindView.tvLeave.performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertNull(screen.supportFragmentManager.find<PrivacyAgreementDialogFragment2>())
        assertFalse(getMMKVBool("isAgreePrivacy"))
        assertNull(app.peekNextStartedActivity())
    }

    /**
     * The ClickableSpans are sorted by where they start in the text, so the first click gives the
     * user agreement and the second the privacy policy. Each click's intent is taken off the queue
     * before the next click.
     */
    @Test
    fun consentLinksOpenTheAgreementPages() {
        val text = consentDialog(open(ScreenActivity::class.java).get()).mBindView.tvAgreePrivacy
        val spans = (text.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).sortedBy { getSpanStart(it) } }
        val pages = spans.map { it.onClick(text); app.nextStartedActivity }
        val base = System.getProperty("bus.api.baseUrl")
        assertEquals(listOf("用户协议", "隐私政策"), pages.map { it.getStringExtra("title") })
        assertEquals(listOf(base + "page/agreement.html", base + "page/privacy.html"), pages.map { it.getStringExtra("url") })
        val web = open(BaseWebActivity::class.java, pages[1]).get()
        assertEquals(BaseWebActivity::class.java.name, pages[1].screen())
        assertTrue("隐私政策" in web.mBindView.hv.texts())
        assertEquals(base + "page/privacy.html", shadowOf(web.mBindView.webView).lastLoadedUrl)
    }

    @Test
    fun eachAppCodeShowsItsConsentDialog() {
        // Each class lists the codes expected to pick it. 12345, which no other class lists, is
        // expected to fall back to PrivacyAgreementDialogFragment1, and 065004 and 965004 are
        // expected to act like 65004.
        val dialogs = mapOf(
            PrivacyAgreementDialogFragment1::class to listOf("65000", "65002", "65006", "12345"),
            PrivacyAgreementDialogFragment2::class to listOf("65004", "065004", "965004"),
            PrivacyAgreementDialogFragment3::class to listOf("65005", "65001"),
            PrivacyAgreementDialogFragment4::class to listOf("65003"),
            PrivacyAgreementDialogFragment5::class to listOf("65008"),
            PrivacyAgreementDialogFragment6::class to listOf("65009"),
            PrivacyAgreementDialogFragment7::class to listOf("65010", "650101"),
            PrivacyAgreementDialogFragment9::class to listOf("65011"),
            PrivacyAgreementDialogFragment10::class to listOf("65012"),
            PrivacyAgreementDialogFragment11::class to listOf("65013"),
            PrivacyAgreementDialogFragment12::class to listOf("65014"),
            PrivacyAgreementDialogFragment13::class to listOf("65015"),
            PrivacyAgreementDialogFragment14::class to listOf("65016"),
        )
        for ((cls, codes) in dialogs) for (code in codes) {
            // The code is set before open because the dialog is shown during setup. Screens from
            // earlier iterations stay open until the test ends, but each has its own fragment
            // manager, so single() still sees exactly one fragment.
            HttpHeaderUtils.appCode = code
            val shown = open(ScreenActivity::class.java).get().supportFragmentManager.fragments.single() as DialogFragment
            assertEquals(code, cls.java, shown.javaClass)
            assertTrue(code, shown.dialog!!.isShowing)
        }
    }

    @Test
    fun returningUserGoesStraightToLoginAndInitWithoutTheDialog() {
        val screen = startReturning().get()
        assertTrue(screen.supportFragmentManager.fragments.none { it is DialogFragment })
        assertTrue(getMMKVString("userToken").isNotEmpty())
        assertEquals(getMMKVString("userId"), screen.mBindView.tvUserId.text.toString())
        assertEquals(SplashTwiceActivity::class.java.name, app.nextStartedActivity.screen())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backFromBackgroundStartsTheSplashAgainOnlyWhenTheSettingsSaySo() {
        // With the count at 0, startReturning's screen takes it to 1 and a stop brings it back to
        // 0, which is how a return from the background shows up here.
        HttpHeaderUtils.mActivityCount = 0
        val screen = startReturning() // init data: back_to_front 1, no less-ad mode
        // Takes the SplashTwiceActivity intent off the queue, so later peeks see only what the
        // resumes start.
        app.nextStartedActivity
        saveMMKVInt(1, UserInfoManager.LOW_ECPM_USER)
        screen.pause().resume()
        assertNull(app.peekNextStartedActivity()) // never went to the background
        saveMMKVInt(0, UserInfoManager.LOW_ECPM_USER)
        // Stop and restart take the count through 0 and back to 1. With LOW_ECPM_USER 0 nothing
        // starts, while the same steps with 1 start ScreenActivity in a new task.
        screen.pause().stop().restart().resume()
        assertNull(app.peekNextStartedActivity()) // not a low-eCPM user
        saveMMKVInt(1, UserInfoManager.LOW_ECPM_USER)
        screen.pause().stop().restart().resume()
        val again = app.nextStartedActivity
        assertEquals(ScreenActivity::class.java.name, again.screen())
        assertTrue(again.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /**
     * These are the settings that made the previous test start ScreenActivity again. recreate
     * stops the screen and starts a new instance, so the count also passes through 0, yet no start
     * is expected for a screen that is only recreated.
     */
    @Test
    fun turningTheOnlyScreenIsNoReturnFromTheBackground() {
        saveMMKVInt(1, UserInfoManager.BACK_TO_FRONT)
        saveMMKVInt(1, UserInfoManager.LOW_ECPM_USER)
        HttpHeaderUtils.mActivityCount = 0
        open(BaseWebActivity::class.java).recreate()
        assertNull(app.peekNextStartedActivity())
    }

    /** The SDK init result posted while ScreenActivity is in front reaches SplashTwiceActivity. */
    @Test
    fun sdkInitStatusReachesTheBackendThroughTheSecondSplash() {
        // Clears sticky events so that only one posted during this test can reach
        // SplashTwiceActivity.
        EventBus.getDefault().removeAllStickyEvents()
        TTADManagerHolder.sInit = false
        saveMMKVBool(true, "isAgreePrivacy")
        open(ScreenActivity::class.java)
        // One task at a time, so the SDK's start callback runs only after time has passed.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // The loop ends when the next screen starts or after 10 s of real time. While the looper
        // is idle, the thread sleeps 5 ms so work on other threads can post back without moving
        // the looper clock.
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        Thread.sleep(20)
        idle(20)
        TDInfoUtils.setRiskOpen(false) // no risk check: the init event itself loads the splash ad
        val splash = open(SplashTwiceActivity::class.java, app.nextStartedActivity).get()
        waitUntil { initStatus(getMMKVString("userId")) != null }
        val status = initStatus(getMMKVString("userId"))
        assertEquals(0, status["status"])
        assertTrue((status["duration"] as Long) > 0)
        assertEquals(listOf("广告\n开屏"), splash.mBindView.splashContainer.texts())
    }
}
