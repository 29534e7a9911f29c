package com.sq.common_module.common.utils

import com.sq.common_module.common.bean.ToWIfiPageBean

/**
 * App identity sent with requests, and the process-wide flags of the splash, ad and lifecycle
 * flows. Fields some callers set through setX()/isX() are @JvmField, so both forms compile.
 */
object HttpHeaderUtils {
    @JvmField var appCode = ""
    @JvmField var channelCode = ""
    @JvmField var versionCode = ""
    @JvmField var ksAppId = ""
    @JvmField var ylhAppId = ""

    /** Whether the home splash has finished; until then no back-to-front splash is shown. */
    @JvmField var homeSplashFinish = false
    @JvmField var isHomeForeground = false
    @JvmField var postOaidOrIemi = false
    /** 1 marks a risk user, who gets no splash ad. */
    @JvmField var riskUser = 0
    /** Started and not yet stopped activities. */
    @JvmField var mActivityCount = 0
    @JvmField var isWxOrZfb = false
    @JvmField var isRewardShowing = false
    @JvmField var isRewardClose = true // no reward ad is showing until one opens
    @JvmField var isWiFiOpt = false
    @JvmField var isWifiOptimizing = false
    /**
     * BackToForegroundActivity.onDestroy clears this.
     */
    @JvmField var isShowSplashAd = false
    /** The login's weatherFocus: 0 when the user follows no city. */
    @JvmField var hasCity = 0
    @JvmField var toGuideWifiOptimize = false

    // Set from the login, init data and Wi-Fi guide answers.
    @JvmField var wifiXXL = false
    @JvmField var createdOver24Hours = false
    @JvmField var planId = ""
    @JvmField var wifiSecure = ""
    @JvmField var guideBean: ToWIfiPageBean? = null
    @JvmField var toWifiAcceleration = false

    /**
     * These explicit accessors give Java callers the method names they call.
     */
    fun getAppCode(): String = appCode

    fun setHomeSplashFinish(finish: Boolean) {
        homeSplashFinish = finish
    }

    fun setPostOaidOrIemi(posted: Boolean) {
        postOaidOrIemi = posted
    }

    fun setRiskUser(risk: Int) {
        riskUser = risk
    }

    /**
     * Returns the Int rather than a Boolean; 1 marks a risk user.
     */
    fun isRiskUser(): Int = riskUser

    fun setHasCity(focus: Int) {
        hasCity = focus
    }

    fun setToGuideWifiOptimize(guide: Boolean) {
        toGuideWifiOptimize = guide
    }

    fun isWifiXXL(): Boolean = wifiXXL

    fun setWifiXXL(xxl: Boolean) {
        wifiXXL = xxl
    }

    fun setCreatedOver24Hours(over: Boolean) {
        createdOver24Hours = over
    }

    fun setPlanId(id: String) {
        planId = id
    }

    fun setWifiSecure(secure: String) {
        wifiSecure = secure
    }

    /**
     * guideBean stays null until this is called.
     */
    fun setGuideBean(bean: ToWIfiPageBean) {
        guideBean = bean
    }

    fun setToWifiAcceleration(acceleration: Boolean) {
        toWifiAcceleration = acceleration
    }
}
