/*
 * Estimates download speed by sampling a cumulative received-byte counter and dividing the change
 * by the time since the previous call. The last sample is kept in singleton fields, so each call
 * depends on the previous one. The first call compares against zero, so it reports the whole
 * counter as if it had been received since the epoch.
 */
package com.sq.bus_search_module.optimize

import android.content.Context
import android.net.TrafficStats

import com.sq.common_module.common.utils.java.L

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 获取当前的网速信息
 */
object WifiSpeedUtil {

    private var lastTimeStamp: Long = 0
    private var lastTotalRxBytes: Long = 0

    fun getNetSpeed(context: Context): Double? {
        val uid = context.applicationInfo.uid
        val nowTotalRxBytes = getTotalRxBytes(uid)
        val nowTimeStamp = System.currentTimeMillis()

        // If two calls fall in the same millisecond, the method reports 0 instead of dividing by
        // zero.
        val speed = if ((nowTimeStamp - lastTimeStamp) > 0) {

            ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp))
        } else 0L


        L.d("nowTotalRxBytes", nowTotalRxBytes.toString()+ "   " + lastTotalRxBytes + "    " + (nowTotalRxBytes - lastTotalRxBytes) + "   " + speed)

        //保存本次的采样值
        lastTimeStamp = nowTimeStamp
        lastTotalRxBytes = nowTotalRxBytes

        // KB/s divided by 128 is Mbit/s (×8, ÷1024). For example, 2560 KB over 1000 ms gives 2560
        // KB/s, which becomes 20.0.
        return BigDecimal(speed.toDouble() / 128).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    private fun getTotalRxBytes(uid: Int): Long {
        // The uid figure is used only as a support check; the value returned is the device-wide
        // total in KB, or 0.
        return if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED.toLong()) 0 else TrafficStats.getTotalRxBytes() / 1024
    }
}
