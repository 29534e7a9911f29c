/*
 * Stores and reads values in the private share_data preferences, picking the typed putter or
 * getter by the runtime type of the value or default. put writes with apply, so a read right after
 * already sees the new value in memory.
 */
package com.sq.common_module.common.utils

import android.content.Context

/** Typed values in one SharedPreferences file; a value's type follows the default's. */
object SharedPreferUtil {
    private const val FILE_NAME = "share_data"

    private fun sp(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = sp(context).edit()
        // Types other than these five are stored as text: a Double 1.5 becomes the string "1.5".
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(context: Context, key: String, default: T): T {
        val sp = sp(context)
        // get(ctx, "n", 0) reads an Int; if "n" holds another type, the preferences getter throws
        // ClassCastException. For other defaults, the raw stored value or the default is returned
        // through an unchecked cast.
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Float -> sp.getFloat(key, default)
            is Long -> sp.getLong(key, default)
            else -> sp.all[key] ?: default
        } as T
    }
}
