// Stand-in for HMS's Task, OnSuccessListener and OnFailureListener (com.huawei.hmf.tasks). The work runs
// when the task is made; each listener added later is called with its outcome on the main looper.
package com.huawei.hmf.tasks

import android.os.Handler
import android.os.Looper

class Task<T> internal constructor(work: () -> T) {
    private val result: Result<T> = try {
        Result.success(work())
    } catch (e: Exception) {
        Result.failure(e)
    }
    private val main = Handler(Looper.getMainLooper())

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        result.onSuccess { main.post { listener.onSuccess(it) } }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        result.onFailure { main.post { listener.onFailure(it as Exception) } }
        return this
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
