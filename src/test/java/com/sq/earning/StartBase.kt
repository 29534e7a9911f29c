package com.sq.earning

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.earning.splash.ScreenActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts screens the way the app does and closes them after each test (EventBus keeps subscribers otherwise). */
abstract class StartBase : AppTestBase() {
    /**
     * Every controller built through open is kept here so closeOpened can close it after the test.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned screen is
     * already in front.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup()

    @After
    fun closeOpened() = opened.forEach { it.close() }

    /** Returning user: consent stored, ScreenActivity logs in, stores the init data and starts the next screen. */
    fun startReturning(): ActivityController<ScreenActivity> {
        saveMMKVBool(true, "isAgreePrivacy")
        // Returns only once ScreenActivity has started another screen. The peek leaves that intent
        // queued for the test to read.
        return open(ScreenActivity::class.java).also { waitUntil { app.peekNextStartedActivity() != null } }
    }

    /** Runs the main looper with the clock moved on by ms. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gives the first attached fragment of type T, or null when there is none.
     */
    inline fun <reified T : Fragment> FragmentManager.find(): T? = fragments.filterIsInstance<T>().firstOrNull()

    /** Every text shown in a view tree. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
