/*
 * Checks three helpers outside any screen: WifiSpeedUtil.getNetSpeed and two view animations. The
 * speed test installs CountingTrafficStats, so the test controls the received-byte counters and
 * whether per-app counting is supported. getNetSpeed is called twice around a pause, and the
 * second call's result is checked. The animation tests drive the main looper by hand with runFor
 * and sample view properties between frames. Each checks the animation's shape, then stops it and
 * checks that the values freeze.
 */
package com.sq.bus_search_module.optimize

import android.app.Activity
import android.net.TrafficStats
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import kotlin.math.abs

class WifiUtilsTest : AppTestBase() {
    /** A device whose traffic counters the test sets (Robolectric's reports them unsupported). */
    @Implements(TrafficStats::class)
    class CountingTrafficStats {
        /**
         * Shared mutable counters: tests set them directly and each speed test resets counted
         * before use.
         */
        companion object {
            var rxBytes = 0L
            var counted = false

            @JvmStatic @Implementation
            fun getUidRxBytes(uid: Int) = if (counted) rxBytes else TrafficStats.UNSUPPORTED.toLong()

            @JvmStatic @Implementation
            fun getTotalRxBytes() = rxBytes
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper's frames for ms (idleFor does not return while an animation runs). */
    private fun runFor(ms: Long) {
        val main = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        while (main.nextScheduledTaskTime.toMillis() in 1..end) main.runOneTask()
    }

    @Test
    @Config(shadows = [CountingTrafficStats::class])
    fun speedIsTheReceivedKilobytesPerSecondInMegabitsOrZeroWhereNotCounted() {
        CountingTrafficStats.counted = false
        // Starts from 1 MB received so the counter has a non-zero baseline.
        CountingTrafficStats.rxBytes = 1024L * 1024
        WifiSpeedUtil.getNetSpeed(app)
        // The pause gives the second call a non-zero interval; even with bytes added, uncounted
        // data must read 0.0.
        Thread.sleep(50)
        CountingTrafficStats.rxBytes += 6400L * 1024
        assertEquals(0.0, WifiSpeedUtil.getNetSpeed(app)!!, 0.0)

        CountingTrafficStats.counted = true
        val start = System.currentTimeMillis()
        WifiSpeedUtil.getNetSpeed(app)
        Thread.sleep(500)
        CountingTrafficStats.rxBytes += 6400L * 1024 // 6400 KB in about half a second: 100 Mbit/s at most
        val speed = WifiSpeedUtil.getNetSpeed(app)!!
        // Lower bound: 6400 KB over the whole elapsed time, in Mbit/s (128 KB per Mbit); with 500
        // ms elapsed this is 6400*1000/500/128 = 100, and a longer interval only lowers it.
        val least = 6400.0 * 1000 / (System.currentTimeMillis() - start) / 128
        // Also requires the speed to carry at most two decimal places, by checking that speed*100
        // is a whole number.
        assertTrue("$speed", speed in least - 0.01..100.01 && abs(speed * 100 - Math.rint(speed * 100)) < 1e-6) // two decimals
    }

    @Test
    fun antiAnimatorMovesFadesAndPulsesUntilCancelled() {
        val v1 = View(app)
        val v5 = View(app)
        // v1 is the view that moves by 100 and 40 px and fades; v5 is the one that pulses in
        // scale.
        val set = getAntiAnimator1(v1, v5, 100f, 40f)
        // half way through each 500 ms pass: v1 half moved and faded, v5 shrunk to 80 %
        val state = { listOf(v1.translationX / 100, v1.translationY / 40, 1 - v1.alpha, v5.scaleX, v5.scaleY) }
        val half = listOf(.5f, .5f, .5f, .8f, .8f)
        runFor(250)
        assertTrue("${state()}", state().zip(half).all { abs(it.first - it.second) < .1f })
        runFor(500)
        // The same halfway state 500 ms later shows the set repeats rather than ending after one
        // pass.
        assertTrue("${state()}", state().zip(half).all { abs(it.first - it.second) < .1f }) // and in the next pass
        set.cancel()
        val stopped = state()
        runFor(200)
        // After cancel no further frame may change any sampled property.
        assertEquals(stopped, state())
    }

    @Test
    fun handSlidesInWigglesAndStartsOverUntilItsScreenCloses() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // The hand must sit in a real activity's content view, since the test later destroys that
        // activity to stop it.
        val hand = View(app).also { screen.get().setContentView(it) }
        handStartAnim(hand)
        // 160 frames of 16 ms cover about 2.5 s, long enough for the slide in, the wiggle and the
        // start of another pass.
        val frames = (1..160).map {
            runFor(16)
            Triple(hand.translationX, hand.translationY, hand.rotation)
        }
        // X and Y translation stay equal in every frame: the slide is diagonal.
        assertTrue(frames.all { it.first == it.second } && frames.first().first > 190f) // in from 200 px down-right
        val inPlace = frames.indexOfFirst { it.first == 0f }
        val wiggle = frames.indexOfFirst { it.third < -19f } // turned 20 degrees
        val again = frames.drop(wiggle).indexOfFirst { it.first > 190f } // the next pass
        // The order must be: in place, then the wiggle while still in place, then a new slide in
        // from the start.
        assertTrue("$inPlace $wiggle $again", inPlace in 1 until wiggle && frames[wiggle].first == 0f && again > 0)
        // Destroying the screen is what ends the loop; the running pass may still finish.
        screen.pause().stop().destroy()
        runFor(2000) // the pass under way ends
        val last = Triple(hand.translationX, hand.translationY, hand.rotation)
        runFor(500)
        // With the screen gone no new pass starts, so nothing changes over a further 500 ms.
        assertEquals(last, Triple(hand.translationX, hand.translationY, hand.rotation))
    }
}
