package com.sq.common_module.common.utils.http

import android.app.Dialog
import com.sq.common_module.common.widget.LoadingDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs [call] off the main thread and reports on it; code 200 goes to onSuccess, anything else to onFail. */
fun <T> handleRequest(
    call: Observable<out BaseResponse<out T>>,
    dialog: LoadingDialog? = null,
    callBack: NetCallBack<T>
) = request(call, dialog, callBack)

/** The same, for callers naming the callback `block`. */
fun <T> handleRequest(
    call: Observable<out BaseResponse<out T>>,
    dialog: Dialog? = null,
    block: NetCallBack<T>
) = request(call, dialog, block)

private fun <T> request(call: Observable<out BaseResponse<out T>>, dialog: Dialog?, callBack: NetCallBack<T>) {
    // The dialog is shown before subscribing and dismissed on both result paths.
    dialog?.show()
    call.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            dialog?.dismiss()
            // A non-200 code becomes an Exception carrying the server's msg, and its data is not
            // passed on.
            if (it.code == 200) callBack.onSuccess(it.data) else callBack.onFail(Exception(it.msg))
        }, {
            dialog?.dismiss()
            // Network and parsing errors arrive here as they are thrown.
            callBack.onFail(it)
        })
}
