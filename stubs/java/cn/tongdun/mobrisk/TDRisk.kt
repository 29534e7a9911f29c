// Stand-in for the Tongdun risk SDK (cn.tongdun.mobrisk.TDRisk). No risk data is collected: after init the
// black box is a SHA-256 of the device's ANDROID_ID and the app's partner settings; before init it is "".
package cn.tongdun.mobrisk

import android.content.Context
import android.provider.Settings
import android.util.Base64
import java.security.MessageDigest

object TDRisk {
    const val COUNTRY_CN = "cn"

    @Volatile
    private var blackBox = ""

    class Builder {
        internal var partnerCode = ""
        internal var appName = ""
        internal var appKey = ""
        internal var country = COUNTRY_CN

        fun partnerCode(code: String) = apply { partnerCode = code }
        fun appName(name: String) = apply { appName = name }
        fun appKey(key: String) = apply { appKey = key }
        fun country(country: String) = apply { this.country = country }

        /** OAID and the option-bit collectors are never read here, so these only keep the chain. */
        fun disableOaid() = this
        fun disableOptions(options: Int) = this
    }

    fun interface RiskCallback {
        fun onEvent(blackBox: String)
    }

    @JvmStatic
    fun initWithOptions(context: Context, builder: Builder) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val seed = listOf(androidId, builder.partnerCode, builder.appName, builder.appKey, builder.country)
            .joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
        blackBox = Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    @JvmStatic
    fun getBlackBox(): String = blackBox

    /** Delivers the black box on a worker thread, as the SDK's asynchronous form does. */
    @JvmStatic
    fun getBlackBox(callback: RiskCallback) {
        Thread { callback.onEvent(blackBox) }.start()
    }
}
