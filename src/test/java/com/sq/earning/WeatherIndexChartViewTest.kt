/*
 * Tests how WeatherIndexChartView maps a value to a y position inside a band, and which shapes
 * draw paints after setData. Drawing goes to a Canvas subclass that logs each drawCircle and
 * drawPath call as text.
 */
package com.sq.earning

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WeatherIndexChartViewTest : AppTestBase() {
    @Test
    fun valuesMapFromBottomToTopOfTheDrawableBand() {
        // getStartY takes the maximum before the minimum. With the band 12 to 54 and the range 1
        // to 9, the value 7 lies a quarter of the way down: 12 + 0.25 × 42 = 22.5.
        val y = { v: Float, min: Float, max: Float -> WeatherIndexChartView.getStartY(v, max, min, 12f, 54f) }
        assertEquals(listOf(12f, 54f, 33f, 22.5f), listOf(y(9f, 1f, 9f), y(1f, 1f, 9f), y(5f, 1f, 9f), y(7f, 1f, 9f)))
        assertEquals(33f, y(4f, 4f, 4f)) // a flat series sits in the middle
    }

    @Test
    fun drawsTheCurveAndTheCircleAtTheCurrentValue() {
        val drawn = mutableListOf<String>()
        val canvas = object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                // Colors are logged as eight ARGB hex digits, so Color.BLUE shows as FF0000FF.
                drawn += "circle $cx,$cy r$radius ${"%08X".format(paint.color)}"
            }

            override fun drawPath(path: Path, paint: Paint) {
                drawn += "path ${"%08X".format(paint.color)} ${paint.style} ${paint.strokeWidth}"
            }
        }
        val view = WeatherIndexChartView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 100, 66) }
        view.draw(canvas)
        assertEquals(emptyList<String>(), drawn) // no data yet

        val draw = { needCircle: Boolean, isFinal: Boolean ->
            drawn.clear()
            shadowOf(view).clearWasInvalidated()
            view.setData(1f, 9f, 5f, 9f, 12f, 54f, needCircle, 3, 5, 2, Color.BLUE, Color.WHITE, Color.GREEN, isFinal)
            assertTrue(shadowOf(view).wasInvalidated()) // redrawn even at an unchanged size
            view.draw(canvas)
            drawn.toList()
        }
        // Laid out 100 wide, the view puts x at 50, and 5, the middle of 1 to 9, gives y 33. The
        // white radius-5 circle comes before the blue radius-3 one, and the green path has stroke
        // width 2.
        val circles = listOf("circle 50.0,33.0 r5.0 FFFFFFFF", "circle 50.0,33.0 r3.0 FF0000FF")
        assertEquals(listOf("path FF00FF00 STROKE 2.0") + circles, draw(true, false))
        assertEquals(circles, draw(true, true)) // the last point has no segment after it
        assertEquals(listOf("path FF00FF00 STROKE 2.0"), draw(false, false))
    }
}
