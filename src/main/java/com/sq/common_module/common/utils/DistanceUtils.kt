package com.sq.common_module.common.utils

import com.sq.common_module.common.bean.Bus
import com.sq.common_module.common.bean.BusList
import com.sq.common_module.common.bean.Station
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Distances between coordinates and the buses' status at a stop. A bus's dis_stat and a
 * station's pos are both indexes into the line's stations (0 = first stop).
 */
object DistanceUtils {
    /** The bus waits at the first stop. */
    const val NOT_DEPARTED = 1
    /** Two or more stops away. */
    const val ON_THE_WAY = 2
    /** At the stop. */
    const val ARRIVED = 3
    /** One stop away. */
    const val ARRIVING = 4

    /**
     * Mean Earth radius in metres, so every distance here comes out in metres.
     */
    private const val EARTH_RADIUS_M = 6371008.8

    /** Great-circle distance in metres (haversine). */
    private fun metres(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        // h is the haversine of the central angle. For example, (0,0) to (0,1) gives about 111195
        // m.
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(h))
    }

    /** Distance in km, to two decimals, e.g. 12.35. */
    @JvmStatic
    fun getDistances(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double =
        (metres(lng1, lat1, lng2, lat2) / 10).roundToLong() / 100.0

    /**
     * The station nearest to (longitude, latitude), with its index in [pos] and its distance in
     * metres in [distance]. Stations whose "lng;lat" does not parse are skipped; when none parses
     * the first station is returned with distance 0.
     */
    @JvmStatic
    fun getMinDistances(longitude: Double, latitude: Double, stations: List<Station>): Station {
        var best = 0
        // -1 means no station has parsed yet; a real distance is never negative.
        var bestDistance = -1.0
        stations.forEachIndexed { i, station ->
            val parts = station.lng_lat.split(";")
            // A missing or non-numeric part skips the station; any parts after the second are
            // ignored.
            val lng = parts.getOrNull(0)?.toDoubleOrNull() ?: return@forEachIndexed
            val lat = parts.getOrNull(1)?.toDoubleOrNull() ?: return@forEachIndexed
            val d = metres(longitude, latitude, lng, lat)
            // Strictly less, so on a tie the earlier station wins.
            if (bestDistance < 0 || d < bestDistance) {
                best = i
                bestDistance = d
            }
        }
        // stations must not be empty, or index 0 throws. pos and distance are written onto the
        // list's own element.
        return stations[best].apply {
            pos = best
            distance = if (bestDistance < 0) 0.0 else bestDistance
        }
    }

    /**
     * The buses still to reach stop [pos] (those at or before it), nearest first: siteNum is the
     * stops to go, siteType one of the constants above. A bus past the stop is left out, so an
     * empty list means no bus is coming.
     */
    @JvmStatic
    fun getBusTime(pos: Int, buses: List<Bus>?): List<BusList> =
        buses.orEmpty().filter { it.dis_stat <= pos }
            .sortedByDescending { it.dis_stat }
            .map {
                // e.g. pos 5: a bus at 3 gives 2 stops (ON_THE_WAY), and a bus at 4 gives 1 stop
                // (ARRIVING).
                val stops = pos - it.dis_stat
                val type = when {
                    stops == 0 -> ARRIVED
                    // Checked after ARRIVED, so a bus at stop 0 asked about stop 0 is ARRIVED.
                    // Checked before ARRIVING, so a waiting bus one stop away is NOT_DEPARTED.
                    it.dis_stat <= 0 -> NOT_DEPARTED
                    stops == 1 -> ARRIVING
                    else -> ON_THE_WAY
                }
                BusList(type, stops)
            }
}
