// Stand-in for HMS Map Kit's BitmapDescriptorFactory and BitmapDescriptor (com.huawei.hms.maps.model).
package com.huawei.hms.maps.model

class BitmapDescriptor internal constructor(val resId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resId: Int) = BitmapDescriptor(resId)
}
