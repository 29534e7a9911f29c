// Stand-in for HMS Map Kit's MarkerOptions and Marker (com.huawei.hms.maps.model).
package com.huawei.hms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}

class Marker internal constructor(val position: LatLng, val icon: BitmapDescriptor?)
