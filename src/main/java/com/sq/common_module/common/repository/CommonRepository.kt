/*
 * Thin layer between the screens and ApiService. Each method forwards its arguments to the
 * ApiService call of the same name and returns that call unchanged. Only login adds arguments of
 * its own: the device identifiers.
 */
package com.sq.common_module.common.repository

import com.sq.common_module.common.utils.http.ApiService
import com.sq.common_module.common.utils.kt.UserInfoManager
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/** Backend calls used by the screens; each returns the Rx call, run through handleRequest. */
class CommonRepository @Inject constructor(private val apiService: ApiService) {
    /**
     * The device id comes from UserInfoManager and the oaid from the MMKV key oa_id, the same
     * values NetWorkModule sends as headers.
     */
    fun toLogin() = apiService.toLogin(UserInfoManager.ANDROID_ID, getMMKVString("oa_id"))
    fun getInitData() = apiService.getInitData()
    fun goToWifiPage() = apiService.goToWifiPage()
    fun getSystemCheck() = apiService.getSystemCheck()
    fun cancelDeleteSelf() = apiService.cancelDeleteSelf()
    fun bindJPushRegId(regId: String) = apiService.bindJPushRegId(regId)
    fun initStatus(status: Int, duration: Long) = apiService.initStatus(status, duration)
    /**
     * blackBox may be null and is passed on as it is.
     */
    fun checkRisk(blackBox: String?, scene: String) = apiService.checkRisk(blackBox, scene)
    fun getWifiPreData() = apiService.getWifiPreData()
    /**
     * The error code travels as text, next to the unit id and the message.
     */
    fun loadAdFailLog(type: Int, adUnitId: String, errCode: String, errMsg: String) =
        apiService.loadAdFailLog(type, adUnitId, errCode, errMsg)

    /**
     * s and status are passed through unchanged. The ad loaders give SyncAdInfoUtils "0" and 1 for
     * them.
     */
    fun recordAdTrace(transId: String, type: Int, s: String, appId: String, adUnitId: String, status: Int) =
        apiService.recordAdTrace(transId, type, s, appId, adUnitId, status)

    fun getCityListData(regionName: String) = apiService.getCityListData(regionName)
    fun addCity(regionCode: String) = apiService.addCity(regionCode)
    fun deleteCity(regionCode: String) = apiService.deleteCity(regionCode)
    fun getSelectCityList(name: String) = apiService.getSelectCityList(name)
    fun getVerifyCity(cityName: String) = apiService.getVerifyCity(cityName)
    fun getSubwayImg() = apiService.getSubwayImg()
    fun getBusLine(cityId: String, keywords: String) = apiService.getBusLine(cityId, keywords)
    fun getHotBusLine(cityId: String) = apiService.getHotBusLine(cityId)
    fun getBusLineDetail(cityId: String, busLineStrId: String, busLineNum: String, busStaName: String) =
        apiService.getBusLineDetail(cityId, busLineStrId, busLineNum, busStaName)

    fun baseInfo() = apiService.baseInfo()
    fun loginOut() = apiService.loginOut()
    fun deleteSelf() = apiService.deleteSelf()
    fun bindWx(appId: String, code: String) = apiService.bindWx(appId, code)
    fun unbindAccount() = apiService.unbindAccount()
    fun getUserCoinLog() = apiService.getUserCoinLog()
    fun getCoinWithdrawData() = apiService.getCoinWithdrawData()
    /**
     * Both amounts are strings and are passed on without any check.
     */
    fun submitCoinWithdraw(withdrawCoinNum: String, withdrawAmount: String) =
        apiService.submitCoinWithdraw(withdrawCoinNum, withdrawAmount)

    fun getHundredRewardLog() = apiService.getHundredRewardLog()
    fun getHundredSignPreData() = apiService.getHundredSignPreData()
    /**
     * logId may be null. The reward video grant passes null here, with "0" as ecpm.
     */
    fun getRewardByActivity(transId: String, ecpm: String, activityName: String, logId: Int?) =
        apiService.getRewardByActivity(transId, ecpm, activityName, logId)
}
