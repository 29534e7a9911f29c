/*
 * Drives screens and dialogs: four tip dialogs over a web activity, the back-to-foreground splash
 * ad, the notification-permission dialog and the one-pixel keep-alive screen. With the looper
 * paused, each test idles the main looper after a show or click. This lets fragment transactions
 * and posted work run before the asserts.
 */
package com.sq.common_module.common

import android.os.PowerManager
import com.sq.bus_search_module.Screens.texts
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sq.bus_search_module.R
import com.sq.bus_search_module.dialog.MessPermDialogFragment
import com.sq.common_module.common.base.BaseWebActivity
import com.sq.common_module.common.ui.BackToForegroundActivity
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.ui.KeepAliveActivity
import com.sq.common_module.common.ui.auth.RealAuthDialogFragment
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The screens the app lists (manifest, components) but no other test reaches. */
class UnreachedScreensTest : AppTestBase() {
    @Test
    fun tipDialogsShowTheirTextsAndClose() {
        // BaseWebActivity serves only as a FragmentActivity whose fragment manager hosts the
        // dialogs.
        val host = Robolectric.buildActivity(BaseWebActivity::class.java).setup().get()
        val tips = listOf(
            AppManagerDialogFragment() to "应用管理", BatteryTipDialogFragment() to "电池提示",
            BatteryTipDialogFragment2() to "电池温度提示", RealAuthDialogFragment() to "实名认证"
        )
        // The four dialogs are used through their common type, so one loop reads the same binding
        // fields of each.
        tips.forEachIndexed { i, (tip, title) ->
            tip.show(host.supportFragmentManager, "tip")
            ShadowLooper.idleMainLooper()
            // The expected order is the title, the fragment's own tipContent, then 取消 and 确定.
            assertEquals(listOf(title, tip.tipContent, "取消", "确定"), texts(tip.mBindView.root))
            (if (i % 2 == 0) tip.mBindView.tvConfirm else tip.mBindView.tvCancel).performClick()
            ShadowLooper.idleMainLooper()
            // isAdded false means the fragment was removed from the manager after the click.
            assertFalse(tip.isAdded)
        }
    }

    @Test
    fun backToForegroundScreenShowsTheSplashAdThenCloses() {
        // Value first, key second: stores "splash-1" under splash_ad_id before the screen is
        // built.
        saveMMKVString("splash-1", "splash_ad_id")
        // The ad SDK is set up before the activity asks it for an ad; the start callbacks ignore
        // the outcome.
        TTAdSdk.init(RuntimeEnvironment.getApplication(), TTAdConfig.Builder().appId("bus").build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {}
            override fun fail(code: Int, msg: String) {}
        })
        // The flag is raised beforehand; after the ad the screen must have reset it to false.
        HttpHeaderUtils.isShowSplashAd = true
        val screen = Robolectric.buildActivity(BackToForegroundActivity::class.java).setup().get()
        waitUntil { screen.mBindView.splashContainer.childCount > 0 }
        assertEquals(listOf("广告\n开屏"), texts(screen.mBindView.splashContainer))
        // Idles 500 ms past the ad's show time, so the ad has ended and the activity is finishing.
        ShadowLooper.idleMainLooper(TTAdNative.SHOW_MS + 500, TimeUnit.MILLISECONDS)
        assertTrue(screen.isFinishing)
        assertFalse(HttpHeaderUtils.isShowSplashAd)
    }

    @Test
    fun notificationPermissionDialogOpensTheRequestOrCloses() {
        val host = Robolectric.buildActivity(BaseWebActivity::class.java).setup().get()
        var opened = 0
        val callBack = object : MessPermDialogFragment.CallBack {
            override fun onOpen() { opened++ }
        }
        // The dialog is shown once per button, iv_close first and then tv_open, and only the
        // second click counts.
        for (button in listOf(R.id.iv_close, R.id.tv_open)) {
            MessPermDialogFragment.show(host.supportFragmentManager, callBack)
            ShadowLooper.idleMainLooper()
            // single() also proves the previous dialog was removed before the next one was shown.
            val dialog = host.supportFragmentManager.fragments.filterIsInstance<MessPermDialogFragment>().single()
            dialog.mBindView.root.findViewById<android.view.View>(button).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
        }
        assertEquals(1, opened)
    }

    @Test
    fun keepAliveScreenIsOnePixelWhileScreenIsOffAndClosesWhenOn() {
        // The shadow PowerManager lets the test switch the screen state that the activity reads.
        val power = shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java))
        power.turnScreenOn(false)
        val controller = Robolectric.buildActivity(KeepAliveActivity::class.java).setup()
        val screen = controller.get()
        // While the screen is off, the window is sized 1 by 1 pixel and the activity stays open.
        assertEquals(1 to 1, screen.window.attributes.width to screen.window.attributes.height)
        assertFalse(screen.isFinishing)
        power.turnScreenOn(true)
        // A pause and resume with the screen now on leads the activity to finish, as asserted
        // next.
        controller.pause().resume()
        assertTrue(screen.isFinishing)
    }
}
