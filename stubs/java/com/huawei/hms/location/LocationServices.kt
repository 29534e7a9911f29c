// Stand-in for HMS Location Kit (com.huawei.hms.location): LocationServices, FusedLocationProviderClient,
// SettingsClient and LocationRequest, backed by the device's LocationManager.
package com.huawei.hms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.huawei.hmf.tasks.Task

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

private fun Context.locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

class FusedLocationProviderClient internal constructor(private val context: Context) {
    /** The newest fix any provider has cached, or null; fails without a location permission. */
    val lastLocation: Task<Location?>
        get() = Task {
            val lm = context.locationManager()
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
                .filter { it in lm.allProviders }
                .mapNotNull { lm.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        }
}

class SettingsClient internal constructor(private val context: Context) {
    /** Location is usable when the GPS or the network provider is switched on. */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> = Task {
        val lm = context.locationManager()
        val usable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        LocationSettingsResponse(LocationSettingsStates(usable))
    }
}

/** The app asks with the default request (no options set), so it carries nothing here. */
class LocationRequest
