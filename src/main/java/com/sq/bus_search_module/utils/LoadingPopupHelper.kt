package com.sq.bus_search_module.utils

import android.content.Context
import com.sq.common_module.common.widget.LoadingDialog

/** Shows one loading box with a message at a time. */
class LoadingPopupHelper(private val context: Context) {
    private var dialog: LoadingDialog? = null

    fun showLoading(msg: String) {
        // Any box already open is closed first, so two are never shown at once.
        dismissLoading()
        dialog = LoadingDialog(context, msg).apply { show() }
    }

    fun dismissLoading() {
        dialog?.dismiss()
        // Cleared so a repeated dismissLoading does nothing.
        dialog = null
    }
}
