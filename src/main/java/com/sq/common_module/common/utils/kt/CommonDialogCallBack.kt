/*
 * Dialog callback whose confirm and cancel default to no-ops, so implementers override only what
 * they handle.
 */
package com.sq.common_module.common.utils.kt

interface CommonDialogCallBack {
    fun confirm() {}

    fun cancel() {}
}
