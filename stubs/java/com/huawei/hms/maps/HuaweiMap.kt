// Stand-in for HMS Map Kit's HuaweiMap and UiSettings (com.huawei.hms.maps): keeps the markers and the camera
// the app sets, for the placeholder MapView to draw and for tests to read.
package com.huawei.hms.maps

import android.view.View
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions

class HuaweiMap internal constructor(private val view: View) {
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()

    private val added = mutableListOf<Marker>()

    /** Markers in the order they were added. */
    val markers: List<Marker> get() = added

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        internal set

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(requireNotNull(options.position) { "marker position not set" }, options.icon)
        added += marker
        view.invalidate()
        return marker
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.cameraPosition
        view.invalidate()
    }
}

class UiSettings internal constructor() {
    var isMyLocationButtonEnabled = true
    var isZoomControlsEnabled = true
}
