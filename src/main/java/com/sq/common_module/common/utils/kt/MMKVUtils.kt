package com.sq.common_module.common.utils.kt

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MMKVManager {
    // Looked up on each use, so it always follows the current MMKV.initialize.
    val kv: MMKV get() = MMKV.defaultMMKV()
}

// Readers: a missing key gives "", false or 0. Each comes as f(key) and as "key".f().
fun getMMKVString(key: String): String = MMKVManager.kv.decodeString(key, "") ?: ""
fun getMMKVBool(key: String): Boolean = MMKVManager.kv.decodeBool(key, false)
fun getMMKVInt(key: String): Int = MMKVManager.kv.decodeInt(key, 0)
fun getMMKVLong(key: String): Long = MMKVManager.kv.decodeLong(key, 0L)

@JvmName("getMMKVStringOf")
fun String.getMMKVString(): String = getMMKVString(this)
@JvmName("getMMKVBoolOf")
fun String.getMMKVBool(): Boolean = getMMKVBool(this)
@JvmName("getMMKVIntOf")
fun String.getMMKVInt(): Int = getMMKVInt(this)
@JvmName("getMMKVLongOf")
fun String.getMMKVLong(): Long = getMMKVLong(this)

// Writers: the value comes first, then the key; or value.f(key).
fun saveMMKVString(value: String, key: String) = MMKVManager.kv.encode(key, value)
fun saveMMKVBool(value: Boolean, key: String) = MMKVManager.kv.encode(key, value)
fun saveMMKVInt(value: Int, key: String) = MMKVManager.kv.encode(key, value)
fun saveMMKVLong(value: Long, key: String) = MMKVManager.kv.encode(key, value)
fun saveMMKVParcelable(value: Parcelable, key: String) = MMKVManager.kv.encode(key, value)

@JvmName("saveMMKVStringOf")
fun String.saveMMKVString(key: String) = saveMMKVString(this, key)
@JvmName("saveMMKVBoolOf")
fun Boolean.saveMMKVBool(key: String) = saveMMKVBool(this, key)
@JvmName("saveMMKVIntOf")
fun Int.saveMMKVInt(key: String) = saveMMKVInt(this, key)
@JvmName("saveMMKVLongOf")
fun Long.saveMMKVLong(key: String) = saveMMKVLong(this, key)
@JvmName("saveMMKVParcelableOf")
fun Parcelable.saveMMKVParcelable(key: String) = saveMMKVParcelable(this, key)
