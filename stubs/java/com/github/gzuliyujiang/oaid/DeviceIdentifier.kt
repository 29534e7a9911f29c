// Stand-in for Android_CN_OAID's DeviceIdentifier (com.github.gzuliyujiang.oaid): app registration and the IMEI.
package com.github.gzuliyujiang.oaid

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object DeviceIdentifier {
    /** Nothing to keep here: every lookup takes its own context. */
    @JvmStatic
    fun register(application: Application) {
    }

    /** The IMEI, or "" without READ_PHONE_STATE or when the system refuses it (Android 10+). */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getIMEI(context: Context): String {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        if (granted != PackageManager.PERMISSION_GRANTED) return ""
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            @Suppress("DEPRECATION")
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId) ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}
