/*
 * Sets up Robolectric tests of the bus screens: before each test it stores 北京市 as the city, clears
 * the device position and the geocoder's answer, sets ad ids and starts the ad SDK. Every activity
 * built through start, controller or startNext joins a list that closeScreens tears down after the
 * test. The helpers place the device, advance the main looper, wait for loading dialogs and read
 * the texts on screen.
 */
package com.sq.bus_search_module

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.sq.bus_search_module.tab.HomeFragment
import org.robolectric.shadows.ShadowDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sq.common_module.common.ad.AdIdRecord
import com.sq.common_module.common.ad.CityInfo
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.earning.AppTestBase
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration
import java.util.Locale

/** The city a stand-in geocoder names for any position (null: no match), as a located device would. */
@Implements(Geocoder::class)
class CityGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        calledFrom = Thread.currentThread()
        // With no city set, the list is empty, which is the no-match answer; with city "北京市" it
        // holds one Address whose locality is that name, whatever the coordinates or maxResults.
        return listOfNotNull(city?.let { Address(Locale.CHINA).apply { locality = it } })
    }

    /**
     * These are static, so tests set the answer without an instance; prepareApp clears city before
     * each test, so a value never carries over to the next one.
     */
    companion object {
        @JvmStatic var city: String? = null
        /** The thread of the last lookup: a real geocoder may wait on the network, so never the main one. */
        @JvmStatic var calledFrom: Thread? = null
    }
}

/** Starts the bus screens the way the app leaves them after the splash: 北京市 chosen, ads ready, no location. */
@Config(shadows = [CityGeocoder::class])
abstract class BusTestBase : AppTestBase() {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built here is recorded, so closeScreens can pause, stop and destroy it even
     * when a test fails partway.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun prepareApp() {
        // The same value is set again in closeScreens, so a test that moves this property does not
        // pass its value on to the next test.
        System.setProperty("backend.clock", "08:30")
        "北京市".saveMMKVString("city")
        "73".saveMMKVString("city_id")
        CityInfo.latitude = 0.0
        CityInfo.longitude = 0.0
        CityGeocoder.city = null
        AdIdRecord.fullId = "full"
        AdIdRecord.feedId = "feed"
        TTAdSdk.init(app, TTAdConfig.Builder().appId("bus").build())
        var started = false
        // Only success sets the flag that the wait watches; a fail callback leaves it false.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() { started = true }
            override fun fail(code: Int, msg: String) {}
        })
        waitUntil { started }
    }

    @After
    fun closeScreens() {
        // Reversed so the last screen opened closes first; runCatching lets teardown go on when a
        // screen has already been finished or destroyed.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        System.setProperty("backend.clock", "08:30")
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /**
     * Builds the activity without any lifecycle step, for tests that drive setup and recreate
     * themselves.
     */
    fun <T : Activity> controller(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { controllers += it }

    /** Starts the activity the app last asked for, checking its class. */
    fun <T : Activity> startNext(cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue; a null intent or a different
        // class makes check throw, naming the component that was started.
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == cls.name) { "started ${intent?.component}" }
        return start(cls, intent)
    }

    /** Grants location and puts the device at (lng, lat); the geocoder answers [city]. */
    fun locate(lng: Double, lat: Double, city: String?) {
        // Takes longitude first, unlike Screens.locateAt; the fix is stamped with the current
        // time.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            longitude = lng; latitude = lat; time = System.currentTimeMillis()
        })
        CityGeocoder.city = city
    }

    fun startHome(): HomeFragment {
        val main = start(TaskMainActivity::class.java)
        waitUntil { main.supportFragmentManager.fragments.isNotEmpty() }
        // Assumes the first fragment added is HomeFragment; any other type throws
        // ClassCastException.
        return main.supportFragmentManager.fragments[0] as HomeFragment
    }

    /** Waits for the request behind the screen's loading dialog to be answered. */
    fun awaitAnswer() = waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }

    fun mapOf(view: MapView): HuaweiMap {
        var map: HuaweiMap? = null
        view.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        // getMapAsync delivers on the main looper, so idling runs the callback; if it never fires,
        // map stays null and !! throws.
        return map!!
    }

    /**
     * single throws when no fragment, or more than one fragment, of type T is attached.
     */
    inline fun <reified T : Fragment> FragmentManager.shown(): T = fragments.filterIsInstance<T>().single()

    fun dialogTexts(f: DialogFragment) = texts(f.dialog!!.window!!.decorView)

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due within that
     * span.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun texts(v: View) = Screens.texts(v)
}
