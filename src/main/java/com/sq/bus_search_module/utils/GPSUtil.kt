/*
 * Shifts a GPS coordinate by a position-dependent offset. Two polynomial-and-sine functions of the
 * distance from (lat 35, lon 105) give the offsets as lengths. These lengths are then turned into
 * degrees using the ellipsoid's curvature at that latitude.
 */
package com.sq.bus_search_module.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** WGS-84 (GPS) to GCJ-02 (the offset datum of maps in China). */
object GPSUtil {
    private const val A = 6378245.0 // semi-major axis of the Krasovsky ellipsoid
    private const val EE = 0.00669342162296594323 // its eccentricity squared

    /** Returns [lat, lon] in GCJ-02; points outside China are returned unchanged. */
    @JvmStatic
    fun gps84_To_Gcj02(lat: Double, lon: Double): DoubleArray {
        // Example: London (51.5, -0.1) has a lon below 72.004, so it comes back as given.
        if (outOfChina(lat, lon)) return doubleArrayOf(lat, lon)
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        // The meridian radius A(1−EE)/magic^1.5 turns the latitude offset, a length, into degrees.
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // Longitude uses the parallel's radius, A/sqrtMagic times cos(lat), because degrees of
        // longitude shrink toward the poles.
        dLon = dLon * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lon + dLon)
    }

    /**
     * A plain lat/lon box test, so any point inside the box is shifted.
     */
    private fun outOfChina(lat: Double, lon: Double) = lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
