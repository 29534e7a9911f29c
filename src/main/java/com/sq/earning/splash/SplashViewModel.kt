/*
 * Logs the user in, then loads the app's startup configuration and publishes it so the splash
 * screen can move on. The login result is chained into the config request with flatMap. Before
 * that request starts, the token and user id are saved to key-value storage, several header flags
 * are set, and a separate system-check request is started. The config response is then written
 * field by field into key-value storage, SplashConstant, HttpHeaderUtils and AdIdRecord, and only
 * after that is it posted to initData. cancelDeleteSelf is independent and reports its outcome
 * only through cancelDelete.
 */
package com.sq.earning.splash

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.NetworkUtils
import com.sq.common_module.common.ad.AdIdRecord
import com.sq.common_module.common.ad.AdRequestLimitUtils
import com.sq.common_module.common.bean.InitData
import com.sq.common_module.common.bean.SystemCheckBean
import com.sq.common_module.common.bean.ToWIfiPageBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.SplashConstant
import com.sq.common_module.common.utils.TDInfoUtils
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.utils.kt.AppCodeConstant
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVInt
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.UserInfoManager

import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {

    /**
     * Written by getInitDataLogin and by goToWifiPage, in both cases only after that call's
     * settings have been stored, so an observer can read them right away.
     */
    private val _initData = MutableLiveData<InitData>()
    val initData = _initData
    /**
     * Starts as false and becomes true only when cancelDeleteSelf succeeds; nothing in this class
     * sets it back to false.
     */
    private val _cancelDelete = MutableLiveData(false)
    val cancelDelete = _cancelDelete

    /**
     * Runs login and config as one chain, so the config request is made only if login succeeds,
     * and a failure in either step ends in onFail.
     */
    fun getInitDataLogin() {
        val toLogin = repository.toLogin()
            .flatMap {
                // The user id saved here is read back at the end of onSuccess to build the
                // wifi-secure value, so this save has to come first.
                saveMMKVString(it.data.token, "userToken")
                saveMMKVString(it.data.uid, "userId")
                HttpHeaderUtils.setHasCity(it.data.weatherFocus)//是否存在城市
                HttpHeaderUtils.setCreatedOver24Hours(it.data.isCreatedOver24Hours)//是否注册大于24小时

                HttpHeaderUtils.setPostOaidOrIemi(true)
                // Starts its own request and returns Unit, so the chain does not wait for it; its
                // results may arrive before or after the init data.
                getSysCheck()
                repository.getInitData()
            }
        handleRequest(toLogin, block = object : NetCallBack<InitData> {
            // Only the default failure handling runs, so initData is not updated and observers get
            // no value on failure.
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: InitData?) {
                // A null payload stores nothing and posts nothing.
                data?.let {

                    saveMMKVString(data.xxlLowInfo.adUnitId, "LOW_ECPM_FEED_AD_ID")// 信息流低ecpm id
                    saveMMKVString(data.screenLowInfo.adUnitId, "LOW_ECPM_FULL_AD_ID")//开屏页低ecpm id
                    saveMMKVInt(
                        data.lowLimit.toInt(),
                        UserInfoManager.LOW_LIMIT
                    )//低ecpm广告的数量限制
                    saveMMKVInt(
                        data.lowOfficialInterval.toInt(),
                        UserInfoManager.LOW_INTERVAL
                    )//低ecpm广告的时间间隔
                    saveMMKVInt(
                        data.officialInterval,
                        UserInfoManager.IS_OFFICIAL_LIMIT
                    )//正常广告的时间间隔
                    HttpHeaderUtils.setPlanId(data.planId)
                    // Kept in memory on the view model and also saved under "isAudit" further
                    // down.
                    isAudit =
                        data.isAudit//当前是否提审
                    saveMMKVInt(
                        data.backToFrontTwice,
                        UserInfoManager.BACK_TO_FRONT
                    )//前后台间隔控制开关
                    saveMMKVBool(
                        data.isLessAdLimit,
                        UserInfoManager.IS_LESSAD_LIMIT
                    )//少广告的条件
                    // When kpLimit is null or empty, every per-type limit key is stored as -1.
                    // Otherwise each limit is unwrapped with !! and converted with toInt, so a
                    // null value throws inside onSuccess before initData is posted.
                    data.lessAdLimit?.let {lessAdLimit->
                        //kp为空，其它全给-1
                        if( lessAdLimit.kpLimit.isNullOrEmpty()){
                            saveMMKVInt(
                                -1,UserInfoManager.KP_LIMIT)
                            if( lessAdLimit.kpLimit.isNullOrEmpty()){
                                saveMMKVInt(
                                    -1,UserInfoManager.KP_LIMIT)
                                saveMMKVInt(
                                    -1,UserInfoManager.REWARD_LIMIT)
                                saveMMKVInt(
                                    -1,UserInfoManager.CQP_LIMIT)

                                saveMMKVInt(
                                    -1,UserInfoManager.XXL_LIMIT)

                                saveMMKVInt(
                                    -1,UserInfoManager.CQP_IMG_LIMIT)
                                saveMMKVInt(
                                    -1,UserInfoManager.CQP_VIDEO_LIMIT)
                            }else{
                                saveMMKVInt(
                                    lessAdLimit.kpLimit!!.toInt(),UserInfoManager.KP_LIMIT)
                            }
                        }else{
                            saveMMKVInt(
                                lessAdLimit.kpLimit!!.toInt(),UserInfoManager.KP_LIMIT)
                            saveMMKVInt(
                                lessAdLimit.rewardLimit!!.toInt(),UserInfoManager.REWARD_LIMIT)
                            saveMMKVInt(
                                lessAdLimit.cqpLimit!!.toInt(),UserInfoManager.CQP_LIMIT)

                            saveMMKVInt(
                                lessAdLimit.xxlLimit!!.toInt(),UserInfoManager.XXL_LIMIT)

                            saveMMKVInt(
                                lessAdLimit.cqpImgLimit!!.toInt(),UserInfoManager.CQP_IMG_LIMIT)
                            saveMMKVInt(
                                lessAdLimit.cqpVideoLimit!!.toInt(),UserInfoManager.CQP_VIDEO_LIMIT)
                        }
                    }

                    // Each of these calls only hands a server value to its holder; what the values
                    // mean is decided by the code that reads them.
                    SplashConstant.setTwiceOpenScreen(data.twiceOpenScreen)//是否开启半屏开屏

                    saveMMKVInt(
                        data.secondaryScreen,
                        UserInfoManager.IS_SECONDARY_SCREEN
                    )//抽红包、下载文件、大额提现插屏
                    saveMMKVInt(
                        data.lessAdInterval,
                        "is_less_ad_open_limit"
                    )//少广告开关的全天展示控制
                    saveMMKVBool(data.isAudit, "isAudit")
                    saveMMKVString(data.aliAppId, "ali_app_id")
                    saveMMKVString(data.wxAppId, "wx_app_id")
                    saveMMKVBool(
                        data.isVip,
                        "IS_VIP"
                    )
                    saveMMKVString(data.gromoreAppId, "gromore_app_id")
                    saveMMKVString(data.ksAppId, "ks_app_id")
                    saveMMKVString(data.ylhAppId, "ylh_app_id")
                    // Splash, full-screen, reward and special-feed slots each store a platform
                    // number and a unit id under their own keys. For all but the splash slot, the
                    // unit id is also passed to AdIdRecord.
                    saveMMKVInt(data.adInfo.adNetwork, "splash_ad_platform")//开屏
                    saveMMKVString(
                        data.adInfo.adUnitId,
                        "splash_ad_id"
                    )
                    // Saved only when present, so a null leaves any value stored earlier under
                    // this key in place.
                    data.adInfo.openAppCodeId?.let { saveMMKVString(it, "splash_open_ad_id") }
                    saveMMKVInt(
                        data.fullAdInfo.adNetwork,
                        "new_person_full_ad_platform"
                    )//插屏
                    saveMMKVString(
                        data.fullAdInfo.adUnitId,
                        "new_person_full_ad_id"
                    )
                    AdIdRecord.setFullId(data.fullAdInfo.adUnitId)

                    saveMMKVInt(
                        data.adInfo3.adNetwork,
                        "reward_ad_platform"
                    )//激励视频
                    saveMMKVString(
                        data.adInfo3.adUnitId,
                        "reward_ad_id"
                    )
                    AdIdRecord.setRewardId(data.adInfo3.adUnitId)

                    saveMMKVString(data.wxTransferNotice, "wx_shop_tips")//微信提示弹窗
                    saveMMKVBool(data.lessAd, "is_less_ad")//少广告

                    // Less-ad mode overrides the server switch. For example, lessAd = true with
                    // transparencyPlanSwitch = 1 stores 0, while lessAd = false with 1 stores 1.
                    if (data.lessAd) {
                        saveMMKVInt(
                            0,
                            UserInfoManager.TRANSPLANSWITCH
                        )
                    } else {
                        saveMMKVInt(
                            data.transparencyPlanSwitch,
                            UserInfoManager.TRANSPLANSWITCH
                        )
                    }
                    saveMMKVBool(data.isAlive, "is_alive")//少广告模块是否走压活
                    saveMMKVString(
                        data.adInfo4.adUnitId,
                        "special_feed_ad_id"
                    )//广告id
                    saveMMKVInt(
                        data.adInfo4.adNetwork,
                        "special_feed_ad_platform"
                    )
                    AdIdRecord.setFeedId(data.adInfo4.adUnitId)
                    saveMMKVBool(data.isRealAuth, "user_real_auth")//实名认证风险
                    TDInfoUtils.setRiskOpen(data.isRiskOpen)//TD事件上报
                    saveMMKVInt(data.withdrawPlatformType, "withdraw_platform_type")
                    saveMMKVBool(data.jPush, "jPush")
                    SplashConstant.setShowSplashTimes(data.showSplashTimes)//同一次打开应用，首次单开屏广告之外，其它开屏广告展示次数
                    SplashConstant.setShowSplashSeconds(data.showSplashSeconds)//设置进入下个界面等待时间（秒）
                    SplashConstant.setTwiceOpenScreen(data.twiceOpenScreen)//是否开启半屏开屏
                    // Plain string concatenation of the saved user id, the app code and the
                    // channel code. For example, "u1", "A" and "C" give "u1AC".
                    HttpHeaderUtils.setWifiSecure(
                        getMMKVString("userId")
                            .plus(HttpHeaderUtils.appCode)
                            .plus(HttpHeaderUtils.channelCode)
                    )

                    // Posted last, so observers never see the config before the values above are
                    // stored.
                    _initData.value = data
                }
            }
        })
    }


    /**
     * Sets the wifi guide flags from the server's record of which wifi features were used, then
     * re-posts the given InitData so the screen continues only after these flags are set.
     */
    private fun goToWifiPage(initBean: InitData) {
        handleRequest(repository.goToWifiPage(), block = object :
            NetCallBack<ToWIfiPageBean> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: ToWIfiPageBean?) {
                data?.let {
                    HttpHeaderUtils.setGuideBean(data)

                    //是否走特殊页面
                    HttpHeaderUtils.setWifiXXL(data.isInformationFlow)
                    // In the new-module branch below, this flag is set again from isUsedActivity1,
                    // so that later value is the one that stays.
                    HttpHeaderUtils.setToWifiAcceleration(!data.isUsedWifiFluency)
                    if (AppCodeConstant.isOldWifiModule) {//旧版wifi模块
                        if (NetworkUtils.isWifiConnected()) {//正在连接wifi
                            // The optimize guide is shown unless all four stored checks are true.
                            // For example, three true and one false gives true.
                            HttpHeaderUtils.setToGuideWifiOptimize(
                                !(getMMKVBool("IS_STRONGER_SIGNAL") &&
                                        getMMKVBool("IS_DEVICE_SQUA") &&
                                        getMMKVBool("IS_WIFI_PWD_LEAK") &&
                                        getMMKVBool("IS_WIFI_GUARD"))
                            )
                        } else {
                            // When not on wifi, the old module checks the server's four usage
                            // flags instead of locally stored ones.
                            HttpHeaderUtils.setToGuideWifiOptimize(
                                !(data.isUsedWifiPreventNetwork && data.isUsedWifiFlowProtection && data.isUsedWifiSystemNetwork && data.isUsedWifiGuard)
                            )
                        }
                    } else {//新版wifi模块
                        val isWifiConn = NetworkUtils.isWifiConnected()
                        HttpHeaderUtils.setToWifiAcceleration(!data.isUsedActivity1)
                        if (isWifiConn) {//正在连接wifi
                            HttpHeaderUtils.setToGuideWifiOptimize(
                                !(getMMKVBool("IS_STRONGER_SIGNAL") &&
                                        getMMKVBool("IS_DEVICE_SQUA") &&
                                        getMMKVBool("IS_WIFI_PWD_LEAK") &&
                                        getMMKVBool("IS_WIFI_GUARD"))
                            )
                        } else {
                            // When not on wifi, the new module checks a different set of four
                            // stored flags; IS_DEVICE_SQUA is the only one shared with the
                            // wifi-connected check.
                            HttpHeaderUtils.setToGuideWifiOptimize(
                                !(getMMKVBool("IS_TRAFFIC_PROTECTION") &&
                                        getMMKVBool("IS_DEVICE_SQUA") &&
                                        getMMKVBool("IS_SYSTEM_NET") &&
                                        getMMKVBool("IS_PHONE_COOL"))
                            )
                        }
                    }
                    // The InitData passed in is posted unchanged, and only if the wifi request
                    // returned data.
                    _initData.value = initBean
                }
            }
        })
    }

    /**
     * Written from the config response and never read in this class.
     */
    private var isAudit = false

    /**
     * Stores the risk flag and three ad unit ids for later ad requests. On failure or null data,
     * values set earlier stay as they were.
     */
    private fun getSysCheck() {
        handleRequest(repository.getSystemCheck(), block = object : NetCallBack<SystemCheckBean> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: SystemCheckBean?) {
                data?.let {
                    //判断当前用户是否为风险客户
                    AdRequestLimitUtils.setInnerRisk(it.isRisk)

                    // These three ids come from nested objects that are read without null checks.
                    AdIdRecord.setScreenImageAdId(data.screenImageInfo.adUnitId)
                    AdIdRecord.setScreenVideoAdId(data.screenVideoInfo.adUnitId)
                    AdIdRecord.setSplashAdIdTwice(data.twiceOpenScreenInfo.adUnitId)//设置半屏id
                }
            }
        })
    }

    /**
     * Acts only for the two listed app codes, where the guide is shown unless all four item flags
     * are true; any other code leaves the current flag unchanged.
     */
    private fun setHaveSameGuide(it: ToWIfiPageBean) {
        when (HttpHeaderUtils.appCode) {
            "55024", "55026" -> {
                HttpHeaderUtils.setToGuideWifiOptimize(
                    (it.isUsedWifiItem4_5 && it.isUsedWifiItem4_4 && it.isUsedWifiItem4_2 && it.isUsedWifiItem4_6).not()
                )
            }
        }
    }

    /**
     * Only success is handled: the returned list is ignored, even if null, and cancelDelete is set
     * to true, while a failure leaves it unchanged.
     */
    fun cancelDeleteSelf() {
        handleRequest(repository.cancelDeleteSelf(), block = object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                _cancelDelete.value = true
            }
        })
    }
}
