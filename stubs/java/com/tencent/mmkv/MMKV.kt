// Stand-in for MMKV (com.tencent.mmkv), whose native library cannot load on a desktop JVM:
// the same key-value calls, persisted in SharedPreferences. Parcelables are stored as Base64 of their Parcel bytes.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val id: String) {

    // Looked up on every call, so an instance kept across a re-initialize writes to the current app.
    private val sp: SharedPreferences get() = appContext.getSharedPreferences(id, Context.MODE_PRIVATE)

    private fun put(block: SharedPreferences.Editor.() -> Unit): Boolean = sp.edit().apply(block).commit()

    // MMKV has no typed slots: a value read as another type than it was written gives the default.
    private inline fun <reified T> get(key: String, default: T): T = sp.all[key] as? T ?: default

    fun encode(key: String, value: String?): Boolean = put { putString(key, value) }
    fun encode(key: String, value: Boolean): Boolean = put { putBoolean(key, value) }
    fun encode(key: String, value: Int): Boolean = put { putInt(key, value) }
    fun encode(key: String, value: Long): Boolean = put { putLong(key, value) }
    fun encode(key: String, value: Float): Boolean = put { putFloat(key, value) }

    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return put { remove(key) }
        val p = Parcel.obtain()
        try {
            value.writeToParcel(p, 0)
            return put { putString(key, Base64.encodeToString(p.marshall(), Base64.NO_WRAP)) }
        } finally {
            p.recycle()
        }
    }

    fun decodeString(key: String, default: String?): String? = get(key, default)
    fun decodeBool(key: String, default: Boolean): Boolean = get(key, default)
    fun decodeInt(key: String, default: Int): Int = get(key, default)
    fun decodeLong(key: String, default: Long): Long = get(key, default)
    fun decodeFloat(key: String, default: Float): Float = get(key, default)

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val bytes = Base64.decode(get<String?>(key, null) ?: return null, Base64.NO_WRAP)
        val p = Parcel.obtain()
        try {
            p.unmarshall(bytes, 0, bytes.size)
            p.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            return creator.createFromParcel(p)
        } finally {
            p.recycle()
        }
    }

    fun removeValueForKey(key: String) {
        put { remove(key) }
    }

    fun clearAll() {
        put { clear() }
    }

    companion object {
        private lateinit var appContext: Context
        private val default = MMKV("mmkv.default")

        /** Returns the storage root, as the real library does. */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            return appContext.filesDir.absolutePath + "/mmkv"
        }

        /**
         * Unlike MMKV, which throws here before initialize, this stub throws at the first read or
         * write instead.
         */
        @JvmStatic
        fun defaultMMKV(): MMKV = default
    }
}
