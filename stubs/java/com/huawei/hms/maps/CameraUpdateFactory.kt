// Stand-in for HMS Map Kit's CameraUpdateFactory and CameraUpdate (com.huawei.hms.maps).
package com.huawei.hms.maps

import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng

class CameraUpdate internal constructor(internal val cameraPosition: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(CameraPosition(latLng, zoom))
}
