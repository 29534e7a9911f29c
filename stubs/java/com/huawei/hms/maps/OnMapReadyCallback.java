// Stand-in for HMS Map Kit's OnMapReadyCallback (com.huawei.hms.maps). Unannotated, so Kotlin callers may take
// the map as HuaweiMap or HuaweiMap?.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
