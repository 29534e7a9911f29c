/*
 * Runs handleRequest through three cases: a successful init call, a call refused without a token
 * and a call to an unreachable port. Answer records which NetCallBack method fired, and waitUntil
 * runs the main looper until done is set, because replies come from other threads. When a
 * LoadingDialog is passed, it must show during the request and hide afterwards.
 */
package com.sq.common_module.common.utils.http

import android.app.Activity
import com.sq.common_module.common.bean.InitData
import com.sq.common_module.common.widget.LoadingDialog
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class RequestUtilsTest : AppTestBase() {
    /**
     * Holds one outcome; done is set by either callback so the wait can stop.
     */
    private class Answer<T> : NetCallBack<T> {
        var done = false
        var data: T? = null
        var error: Throwable? = null
        override fun onSuccess(data: T?) { this.data = data; done = true }
        override fun onFail(e: Throwable) { error = e; done = true }
    }

    /**
     * Builds an ApiService with Gson and RxJava3 adapters for any base URL, so one interface can
     * target the backend or a dead port.
     */
    private fun api(url: String) = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(ApiService::class.java)

    @Test
    fun code200GoesToSuccessOtherCodesAndNetworkErrorsToFailureWithTheLoadingDialogAroundTheRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backend = api(ApiConfig.baseUrl)

        val ok = Answer<InitData>()
        val loading = LoadingDialog(activity)
        handleRequest(backend.getInitData(), loading, ok)
        // Checked before the looper runs, so the dialog opens at the moment the request is made.
        assertTrue(loading.isShowing)
        waitUntil { ok.done }
        assertEquals("5300001", ok.data!!.gromoreAppId)
        assertFalse(loading.isShowing)

        val refused = Answer<List<String>>() // no token: the backend answers 401
        val loading2 = LoadingDialog(activity)
        handleRequest(backend.cancelDeleteSelf(), loading2, block = refused)
        waitUntil { refused.done }
        // A refused call reaches onFail with the message 请先登录 and leaves data null.
        assertEquals("请先登录", refused.error!!.message)
        assertNull(refused.data)
        assertFalse(loading2.isShowing)

        val down = Answer<InitData>()
        // Port 1 on localhost has no listener; a null dialog is accepted, and the failure arrives
        // as an IOException.
        handleRequest(api("http://127.0.0.1:1/").getInitData(), null, down)
        waitUntil { down.done }
        assertTrue(down.error is IOException)
    }
}
