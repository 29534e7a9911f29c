/*
 * Checks that gps84_To_Gcj02 shifts three points inside China to known converted coordinates
 * within 1e-7 degrees and returns a point outside China unchanged.
 */
package com.sq.bus_search_module.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class GPSUtilTest {
    @Test
    fun gpsPointsInChinaMoveToTheMapDatumAndOthersStay() {
        // published WGS-84 -> GCJ-02 pairs (Beijing, Shanghai, Shenzhen)
        assertArrayEquals(doubleArrayOf(39.91640428, 116.41024450), GPSUtil.gps84_To_Gcj02(39.915, 116.404), 1e-7)
        assertArrayEquals(doubleArrayOf(31.17530398, 121.53154186), GPSUtil.gps84_To_Gcj02(31.1774276, 121.5272106), 1e-7)
        assertArrayEquals(doubleArrayOf(22.54079613, 113.91717648), GPSUtil.gps84_To_Gcj02(22.543847, 113.912316), 1e-7)
        // A tolerance of 0.0 means a point outside the region must come back exactly as given.
        assertArrayEquals(doubleArrayOf(48.8566, 2.3522), GPSUtil.gps84_To_Gcj02(48.8566, 2.3522), 0.0) // Paris
    }
}
