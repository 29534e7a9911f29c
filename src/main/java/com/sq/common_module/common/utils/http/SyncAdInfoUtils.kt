/*
 * Builds each report through the injected repository and subscribes on the IO scheduler with empty
 * handlers. Callers get no result, and errors are swallowed rather than reaching RxJava's global
 * error handler.
 */
package com.sq.common_module.common.utils.http

import com.sq.common_module.common.repository.CommonRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** Reports ad load failures and ad traces to the backend; answers are ignored. */
class SyncAdInfoUtils @Inject constructor(val commonRepository: CommonRepository) {

    fun loadAdFailLog(type: Int, adUnitId: String, errCode: String, errMsg: String) =
        send(commonRepository.loadAdFailLog(type, adUnitId, errCode, errMsg))

    fun recordAdTrace(transId: String, type: Int, s: String, appId: String, adUnitId: String, status: Int) =
        send(commonRepository.recordAdTrace(transId, type, s, appId, adUnitId, status))

    private fun send(call: Observable<*>) {
        call.subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
