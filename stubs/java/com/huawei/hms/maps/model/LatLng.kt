// Stand-in for HMS Map Kit's LatLng and CameraPosition (com.huawei.hms.maps.model).
package com.huawei.hms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)
