// Stand-in for HMS Location Kit's LocationSettingsRequest, LocationSettingsResponse and LocationSettingsStates.
package com.huawei.hms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }
        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor(val locationSettingsStates: LocationSettingsStates)

class LocationSettingsStates internal constructor(val isLocationUsable: Boolean)
