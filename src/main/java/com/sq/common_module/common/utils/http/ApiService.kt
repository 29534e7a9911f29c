/*
 * Declares the backend's Retrofit endpoints, each returning an RxJava Observable of the
 * BaseResponse wrapper through the Api alias; nothing is sent until a subscriber such as
 * handleRequest subscribes. FormUrlEncoded POSTs send their Field values as a form body, GETs put
 * their Query values in the URL, and the argument-less POSTs send no fields. Endpoints without a
 * useful payload are typed as string lists.
 */
package com.sq.common_module.common.utils.http

import com.sq.common_module.common.bean.BaseInfo
import com.sq.common_module.common.bean.BusLineDetail
import com.sq.common_module.common.bean.CheckRiskBean
import com.sq.common_module.common.bean.CityListBean
import com.sq.common_module.common.bean.CoinLogData
import com.sq.common_module.common.bean.CoinWithdrawData
import com.sq.common_module.common.bean.GetRewardBean
import com.sq.common_module.common.bean.HundredRewardLogData
import com.sq.common_module.common.bean.InitData
import com.sq.common_module.common.bean.LoginBean
import com.sq.common_module.common.bean.SelectCityBean
import com.sq.common_module.common.bean.SignPreData
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.SubWayNewBean
import com.sq.common_module.common.bean.SystemCheckBean
import com.sq.common_module.common.bean.ToWIfiPageBean
import com.sq.common_module.common.bean.VerifyCityBean
import com.sq.common_module.common.bean.WifiPreBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Api<LoginBean> means Observable<BaseResponse<LoginBean>>, the shape handleRequest takes; it
 * passes data to onSuccess only when code is 200.
 */
typealias Api<T> = Observable<BaseResponse<T>>

/** The app backend. The user is identified by the headers NetWorkModule adds. */
interface ApiService {
    @FormUrlEncoded
    @POST("api/user/login")
    fun toLogin(@Field("deviceId") deviceId: String, @Field("oaid") oaid: String): Api<LoginBean>

    @GET("api/app/initData")
    fun getInitData(): Api<InitData>

    @GET("api/app/wifiPage")
    fun goToWifiPage(): Api<ToWIfiPageBean>

    @GET("api/app/systemCheck")
    fun getSystemCheck(): Api<SystemCheckBean>

    // duration is a Long and goes in the form as its decimal text.
    @FormUrlEncoded
    @POST("api/app/initStatus")
    fun initStatus(@Field("status") status: Int, @Field("duration") duration: Long): Api<List<String>>

    @FormUrlEncoded
    @POST("api/push/bind")
    fun bindJPushRegId(@Field("regId") regId: String): Api<List<String>>

    // blackBox may be null; Retrofit then leaves that field out of the form body.
    @FormUrlEncoded
    @POST("api/risk/check")
    fun checkRisk(@Field("blackBox") blackBox: String?, @Field("scene") scene: String): Api<CheckRiskBean>

    @GET("api/app/wifiPre")
    fun getWifiPreData(): Api<WifiPreBean>

    // Sent fire-and-forget through SyncAdInfoUtils, which ignores both the answer and any error.
    @FormUrlEncoded
    @POST("api/ad/failLog")
    fun loadAdFailLog(
        @Field("type") type: Int, @Field("adUnitId") adUnitId: String,
        @Field("errCode") errCode: String, @Field("errMsg") errMsg: String
    ): Api<List<String>>

    // Also sent through SyncAdInfoUtils without reading the answer; all six values go as form
    // fields.
    @FormUrlEncoded
    @POST("api/ad/trace")
    fun recordAdTrace(
        @Field("transId") transId: String, @Field("type") type: Int, @Field("s") s: String,
        @Field("appId") appId: String, @Field("adUnitId") adUnitId: String, @Field("status") status: Int
    ): Api<List<String>>

    // regionName goes in the query string; Retrofit URL-encodes it, so Chinese names are sent
    // safely escaped.
    @GET("api/city/focusList")
    fun getCityListData(@Query("regionName") regionName: String): Api<MutableList<CityListBean>>

    @FormUrlEncoded
    @POST("api/city/add")
    fun addCity(@Field("regionCode") regionCode: String): Api<MutableList<String>>

    @FormUrlEncoded
    @POST("api/city/delete")
    fun deleteCity(@Field("regionCode") regionCode: String): Api<MutableList<String>>

    @GET("api/city/selectList")
    fun getSelectCityList(@Query("name") name: String): Api<SelectCityBean>

    @GET("api/city/verify")
    fun getVerifyCity(@Query("cityName") cityName: String): Api<VerifyCityBean>

    @GET("api/subway/list")
    fun getSubwayImg(): Api<List<SubWayNewBean>>

    // An empty keywords value is still sent, as keywords= with nothing after it.
    @GET("api/bus/search")
    fun getBusLine(@Query("cityId") cityId: String, @Query("keywords") keywords: String): Api<List<SiteBean>>

    @GET("api/bus/hot")
    fun getHotBusLine(@Query("cityId") cityId: String): Api<List<SiteBean>>

    // All four values are sent as query parameters in one request; the answer describes the line
    // for the given stop name.
    @GET("api/bus/detail")
    fun getBusLineDetail(
        @Query("cityId") cityId: String, @Query("busLineStrId") busLineStrId: String,
        @Query("busLineNum") busLineNum: String, @Query("busStaName") busStaName: String
    ): Api<BusLineDetail>

    @GET("api/user/baseInfo")
    fun baseInfo(): Api<BaseInfo>

    @POST("api/user/logout")
    fun loginOut(): Api<List<String>>

    // The user is taken from the request headers, so there are no fields; DeleteAccountActivity
    // relaunches the app on a 200 answer.
    @POST("api/user/delete")
    fun deleteSelf(): Api<List<String>>

    @POST("api/user/cancelDelete")
    fun cancelDeleteSelf(): Api<List<String>>

    @FormUrlEncoded
    @POST("api/user/bindWx")
    fun bindWx(@Field("appId") appId: String, @Field("code") code: String): Api<List<String>>

    @POST("api/user/unbindWx")
    fun unbindAccount(): Api<List<String>>

    @GET("api/coin/log")
    fun getUserCoinLog(): Api<List<CoinLogData>>

    @GET("api/coin/withdrawData")
    fun getCoinWithdrawData(): Api<CoinWithdrawData>

    // Coin count and amount are sent as strings, so the caller's formatting reaches the backend
    // unchanged.
    @FormUrlEncoded
    @POST("api/coin/withdraw")
    fun submitCoinWithdraw(
        @Field("withdrawCoinNum") withdrawCoinNum: String, @Field("withdrawAmount") withdrawAmount: String
    ): Api<List<String>>

    @GET("api/reward/log")
    fun getHundredRewardLog(): Api<HundredRewardLogData>

    @GET("api/sign/data")
    fun getHundredSignPreData(): Api<SignPreData>

    // logId is nullable; a null logId is left out of the form body.
    @FormUrlEncoded
    @POST("api/reward/activity")
    fun getRewardByActivity(
        @Field("transId") transId: String, @Field("ecpm") ecpm: String,
        @Field("activityName") activityName: String, @Field("logId") logId: Int?
    ): Api<GetRewardBean>
}
