/*
 * For each app code, this inflates the splash layout, lets SplashBottomUtils style its bottom
 * views and reads back the description text and colour. It also reads the colours the progress bar
 * paints. The bar is drawn into a Canvas subclass that only records the paint colour of each
 * drawRoundRect, so the recorded order is the drawing order.
 */
package com.sq.common_module.common.splash

import android.animation.AnimatorListenerAdapter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.earning.AppTestBase
import com.sq.earning.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SplashBottomUtilsTest : AppTestBase() {
    /** The splash text (or "hidden"), its colour, then the bar's track and fill colours as drawn. */
    private fun splashFor(code: String): String {
        // appCode is shared static state read by handleBottom, so it is set first; each call
        // overwrites the previous code.
        HttpHeaderUtils.appCode = code
        val b = ActivitySplashBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        SplashBottomUtils.handleBottom(b.bottomSplash, b.tvBottom, b.ivTop, b.tvDesc, b.myProgress)
        // At 50 the bar paints two rounded rects, track then fill, which gives the last two
        // colours in each expected string.
        b.myProgress.setProgress(50, 0, object : AnimatorListenerAdapter() {}) // a zero-length run sets it at once
        // The bar is laid out by hand at 240 by 8 px because it is never attached to a window.
        b.myProgress.layout(0, 0, 240, 8)
        val drawn = mutableListOf<Int>()
        b.myProgress.draw(object : Canvas() {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                drawn += paint.color
            }
        })
        val text = if (b.tvDesc.visibility == View.VISIBLE) b.tvDesc.text else "hidden"
        // Each colour is formatted as eight hex digits with alpha first, e.g. FF888888 for the
        // text colour of 65000.
        return "$text " + (listOf(b.tvDesc.currentTextColor) + drawn).joinToString(" ") { "%08X".format(it) }
    }

    @Test
    fun eachAppCodeFamilyGetsItsSplashTextAndColours() {
        // 965004 and 065004 give the same result as 65004, and so do 65001 and 65005.
        val bus = "正在获取公交信息 FF488AFF FFE8F0FF FF488AFF"
        val expected = mapOf(
            "65000" to "加载中... FF888888 FFE8F0FF FF488AFF", "65006" to "加载中... FF888888 FFE8F0FF FF488AFF",
            "965004" to bus, "065004" to bus, "65004" to bus, "65005" to bus, "65001" to bus,
            "65002" to "加载中... FF000000 FFEDEDED FF23D982",
            "65003" to "加载中... FF000000 FFEDEDED FF008FFF",
            "65008" to "加载中... FF000000 FFEDEDED FF00B3FF", "65010" to "加载中... FF000000 FFEDEDED FF00B3FF",
            "650101" to "加载中... FF000000 FFEDEDED FF00B3FF",
            "65009" to "加载中... FF333333 FFEDEDED FF01A4FF",
            "65011" to "加载中... FF008FFF FFEDEDED FF008FFF",
            "65012" to "加载中... FF0178FF FFEDEDED FF0178FF",
            "65013" to "加载中... FF2DB9B0 FFEDEDED FF2DB9B0",
            "65014" to "加载中... FF2EA4FF FFF5F5F5 FF2EA4FF",
            "65015" to "加载中... FF333333 FFEEEEEE FF2BB0E1",
            "65016" to "加载中... FF00A5FF FFF6F6F6 FF00A5FF",
            "65017" to "正在获取公交信息 FF3281FF FFE8F0FF FF3281FF",
            // a code without a style keeps the layout: text hidden, default colours
            "65007" to "hidden FF888888 FFE8F0FF FF488AFF"
        )
        // mapValues keeps each code as the key, so a failing code shows up in the map difference.
        assertEquals(expected, expected.mapValues { splashFor(it.key) })
    }
}
