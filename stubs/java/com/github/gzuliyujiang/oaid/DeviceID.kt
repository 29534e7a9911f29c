// Stand-in for Android_CN_OAID's DeviceID (com.github.gzuliyujiang.oaid). OAID comes from a vendor's
// identifier provider; this stand-in reads the vendors that publish it through a content provider
// (vivo, Meizu). A device of another maker, or without the provider installed, has no OAID.
package com.github.gzuliyujiang.oaid

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

object DeviceID {
    private class Provider(val uri: String, val selectionArgs: Array<String>?)

    private fun provider(context: Context): Provider? {
        /**
         * Android_CN_OAID also reads other makers, such as Huawei and Xiaomi; in this stub they
         * count as unsupported.
         */
        val p = when (Build.MANUFACTURER.lowercase()) {
            "vivo" -> Provider("content://com.vivo.vms.IdProvider/IdentifierId/OAID", null)
            "meizu" -> Provider("content://com.meizu.flyme.openidsdk/", arrayOf("oaid"))
            else -> return null
        }
        val authority = Uri.parse(p.uri).authority ?: return null
        return p.takeIf { context.packageManager.resolveContentProvider(authority, 0) != null }
    }

    @JvmStatic
    fun supportedOAID(context: Context): Boolean = provider(context) != null

    /** Queries the provider off the main thread; the getter is called on the main thread. */
    @JvmStatic
    fun getOAID(context: Context, getter: IGetter) {
        val main = Handler(Looper.getMainLooper())
        val p = provider(context)
            ?: return getter.onOAIDGetError(UnsupportedOperationException("OAID unsupported on this device"))
        Thread {
            try {
                val oaid = context.contentResolver.query(Uri.parse(p.uri), null, null, p.selectionArgs, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("value")) else null
                }
                main.post {
                    if (oaid.isNullOrEmpty()) getter.onOAIDGetError(IllegalStateException("OAID is empty"))
                    else getter.onOAIDGetComplete(oaid)
                }
            } catch (e: Exception) {
                main.post { getter.onOAIDGetError(e) }
            }
        }.start()
    }
}
