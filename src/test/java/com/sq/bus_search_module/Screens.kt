package com.sq.bus_search_module

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.earning.AppTestBase.waitUntil
import com.sq.earning.splash.ScreenActivity
import com.sq.earning.splash.SplashTwiceActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the tests of the main screen share: opening screens as the app does, and reading them. */
object Screens {
    /** The texts a user sees under [v]. */
    fun texts(v: View): List<String> = when {
        // isShown also checks every ancestor and attachment to a window. A hidden or detached
        // subtree therefore gives nothing.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        // Depth-first in child order, the order the assertions list texts in.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun Activity.texts() = texts(window.decorView)

    /** The text of the last toast (utilcode's ToastUtils puts it in a view of its own). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /** The first view under [v] showing [text]. */
    fun find(v: View, text: String): View? = when {
        // Only a TextView can match. Callers needing the clickable container take the match's
        // parent.
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** A returning user (consent stored) starts the app: logged in, init data and ad SDK in place, second splash next. */
    fun started() {
        // Consent is stored before ScreenActivity starts. Without it the splash shows
        // PrivacyAgreementDialogFragment2 instead of moving on.
        saveMMKVBool(true, "isAgreePrivacy")
        Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Peek while waiting so no intent is taken early.
        waitUntil { app.peekNextStartedActivity()?.component?.className == SplashTwiceActivity::class.java.name }
        // Consumed here so a later opened() call starts its search after the splash.
        app.nextStartedActivity
    }

    /** The main screen, then the tab titled [tab] tapped ("首页" is already showing). */
    fun mainTab(tab: String): TaskMainActivity {
        val main = Robolectric.buildActivity(TaskMainActivity::class.java).setup().get()
        (find(main.mBindView.firstLayoutTab, tab)!!.parent as View).performClick()
        shadowOf(main.mainLooper).idle()
        return main
    }

    /** Builds the activity the app started last of class [cls] (the screens started in between are skipped). */
    fun <T : Activity> opened(cls: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Each pass consumes one intent, and running out fails the test. fail throws, so the
            // cast only gives the elvis a type.
            val intent = app.nextStartedActivity ?: fail("$cls not started") as Nothing
            if (intent.component?.className == cls.name) return Robolectric.buildActivity(cls, intent).setup().get()
        }
    }

    /** The device grants location and knows where it is. */
    fun locateAt(lat: Double, lng: Double) {
        // Same as BusTestBase.locate but without a geocoder answer, and with lat before lng.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }
}
