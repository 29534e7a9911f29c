/*
 * Opens the device-info screen from the main tab with a set maker and model, waits for its
 * view-model data and an ad, lets the full-screen ad run out, then checks every listed text and
 * that the back row finishes the screen. The activity-context property is set only while the
 * screen opens.
 */
package com.sq.bus_search_module.tab.action

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.openadsdk.TTAdNative
import com.sq.bus_search_module.OptimizeViewModel
import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.Screens.texts
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * 360x640 dp at xxhdpi (3x) is 1080x1920 px, the expected density text; the diagonal of about 2203
 * px at 480 dpi rounds to the expected 4.6 inches.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class WiFiEquipmentActivityTest : AppTestBase() {
    @Test
    fun deviceScreenShowsMakerModelScreenAndAndroidWithItsAdsAndData() {
        // The screen reads these ShadowBuild values as device name and model, so the expected list
        // can name them literally.
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setModel("NOH-AN00")
        Screens.started()
        WiFiEquipmentActivity.showActivity(Screens.mainTab("首页"))
        // As on a device, the activity is a visual context with a display (screen size reads it).
        System.setProperty("robolectric.createActivityContexts", "true")
        // The finally clears the property even if opening throws, so later screens in the run are
        // created without it.
        val screen = try { Screens.opened(WiFiEquipmentActivity::class.java) } finally { System.clearProperty("robolectric.createActivityContexts") }
        val vm = ViewModelProvider(screen)[OptimizeViewModel::class.java]
        // Data and ad arrive asynchronously, so both are awaited together; waitUntil throws after
        // about 10 seconds.
        waitUntil { vm.wifiPreData.value != null && screen.mBindView.flAdContainer.childCount > 0 }
        assertEquals(listOf("IS_WIFI_GUARD"), vm.wifiPreData.value!!.usedItems)
        assertTrue("广告\n全屏视频" in screen.texts())
        // Advances the paused main looper by exactly the ad's show time, after which only the feed
        // ad is left in the texts.
        ShadowLooper.idleMainLooper(TTAdNative.SHOW_MS, TimeUnit.MILLISECONDS) // the full-screen ad closes
        assertEquals(listOf("‹ 返回", "设备信息", "设备名称", "HUAWEI", "手机型号", "NOH-AN00", "屏幕尺寸", "4.6 英寸",
            "屏幕密度", "1080*1920", "系统版本", "Android " + Build.VERSION.RELEASE, "广告\n信息流"), screen.texts())
        // The first child of the nav bar is the back row, and clicking it must finish the
        // activity.
        screen.mBindView.navView.getChildAt(0).performClick()
        assertTrue(screen.isFinishing)
    }
}
