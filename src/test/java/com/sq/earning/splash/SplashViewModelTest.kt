/*
 * Tests SplashViewModel.getInitDataLogin against an ApiService built as a dynamic proxy and checks
 * what it stores in MMKV from the login and init answers.
 */
package com.sq.earning.splash

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.ApiService
import com.sq.common_module.common.utils.kt.UserInfoManager.CQP_IMG_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.CQP_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.CQP_VIDEO_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.KP_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.LOW_INTERVAL
import com.sq.common_module.common.utils.kt.UserInfoManager.LOW_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.REWARD_LIMIT
import com.sq.common_module.common.utils.kt.UserInfoManager.XXL_LIMIT
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.earning.AppTestBase
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

class SplashViewModelTest : AppTestBase() {
    /**
     * Reads the same data.json that BusBackend loads by default, with the path taken relative to
     * the working directory.
     */
    private val init = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject["init"].asJsonObject
    private val limits = listOf(KP_LIMIT, REWARD_LIMIT, CQP_LIMIT, XXL_LIMIT, CQP_IMG_LIMIT, CQP_VIDEO_LIMIT)

    /** Logs in and loads init data from a backend answering login and initData only. */
    private fun load(initData: JsonObject) {
        val answers = mapOf("toLogin" to """{"token":"t1","uid":"42","weatherFocus":1,"isCreatedOver24Hours":false}""", "getInitData" to "$initData")
        // Each call looks up its method name. A known name returns an Observable of the {code,
        // msg, data} wrapper, which Gson parses into the type the method declares inside
        // Observable. Any other name returns an Observable that never emits.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, m, _ ->
            val type = (m.genericReturnType as ParameterizedType).actualTypeArguments[0]
            answers[m.name]?.let { Observable.just(Gson().fromJson<Any>("""{"code":200,"msg":"","data":$it}""", type)) } ?: Observable.never<Any>()
        } as ApiService
        val vm = SplashViewModel(CommonRepository(api))
        vm.getInitDataLogin()
        // Waits until initData holds a value before the stored fields are read.
        waitUntil { vm.initData.value != null }
    }

    @Test
    fun initDataStoresNumericStringLimitsAndMinusOneForAllWithoutASplashLimit() {
        load(init)
        assertEquals(listOf("t1", "42"), listOf(getMMKVString("userToken"), getMMKVString("userId")))
        assertEquals(listOf(5, 30), listOf(getMMKVInt(LOW_LIMIT), getMMKVInt(LOW_INTERVAL)))
        assertEquals(listOf(3, 5, 4, 10, 2, 2), limits.map(::getMMKVInt))
        // Emptying kpLimit alone turns all six limits to -1, where the data file gives 3, 5, 4,
        // 10, 2 and 2.
        load(init.deepCopy().apply { getAsJsonObject("lessAdLimit").addProperty("kpLimit", "") })
        assertEquals(List(6) { -1 }, limits.map(::getMMKVInt))
    }
}
