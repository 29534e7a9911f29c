// Stand-in for HMS Map Kit's MapView (com.huawei.hms.maps): a placeholder that draws a light background and
// the markers (their icons, else dots) placed around the camera target in Web Mercator at the camera zoom.
package com.huawei.hms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val map = HuaweiMap(this)
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#0185FF") }

    fun onCreate(savedInstanceState: Bundle?) {
        val c = savedInstanceState?.getDoubleArray(KEY_CAMERA) ?: return
        map.cameraPosition = CameraPosition(LatLng(c[0], c[1]), c[2].toFloat())
    }

    /** The map is handed over on the main looper, after the current message, as the SDK does. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        val c = map.cameraPosition
        outState.putDoubleArray(KEY_CAMERA, doubleArrayOf(c.target.latitude, c.target.longitude, c.zoom.toDouble()))
    }

    // Nothing is loaded or rendered in the background, so the lifecycle calls have nothing to do.
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#EEF1F4"))
        val camera = map.cameraPosition
        val density = resources.displayMetrics.density
        val world = 256 * 2.0.pow(camera.zoom.toDouble()) * density
        for (marker in map.markers) {
            val x = (width / 2 + (mercatorX(marker.position) - mercatorX(camera.target)) * world).toInt()
            val y = (height / 2 + (mercatorY(marker.position) - mercatorY(camera.target)) * world).toInt()
            val icon = marker.icon?.let { ContextCompat.getDrawable(context, it.resId) }
            if (icon == null) {
                canvas.drawCircle(x.toFloat(), y.toFloat(), 6 * density, dot)
            } else {
                // Anchored at the bottom centre, like a map pin.
                val w = icon.intrinsicWidth / 2
                icon.setBounds(x - w, y - icon.intrinsicHeight, x + w, y)
                icon.draw(canvas)
            }
        }
    }

    private fun mercatorX(p: LatLng) = (p.longitude + 180) / 360

    private fun mercatorY(p: LatLng): Double {
        val phi = p.latitude * PI / 180
        return (1 - ln(tan(phi) + 1 / cos(phi)) / PI) / 2
    }

    private companion object {
        const val KEY_CAMERA = "hms_map_camera"
    }
}
