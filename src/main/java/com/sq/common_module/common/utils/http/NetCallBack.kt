/*
 * Only onSuccess must be written; an unhandled failure is merely logged.
 */
package com.sq.common_module.common.utils.http

import android.util.Log

interface NetCallBack<T> {
    fun onSuccess(data: T?)

    fun onFail(e: Throwable) {
        Log.w("NetCallBack", "request failed: ${e.message}")
    }
}
