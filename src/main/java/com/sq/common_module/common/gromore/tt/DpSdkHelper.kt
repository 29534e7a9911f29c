/*
 * Holds a process-wide mutable flag beside an initDp entry that takes a Context.
 */
package com.sq.common_module.common.gromore.tt

import android.content.Context

object DpSdkHelper {
    var isDPInitSuccess = false

    fun initDp(application: Context) {
    }
}
