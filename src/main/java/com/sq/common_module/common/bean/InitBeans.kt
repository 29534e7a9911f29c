/*
 * Data holders for the login, init, system check, risk check and wifi-module answers. Every field
 * has a default, so each class gets a no-argument constructor and a field missing from the answer
 * keeps its default. Some limits and intervals arrive as numeric strings, such as lowLimit and
 * lowOfficialInterval with the default "0", while others, such as officialInterval, are Int, so
 * readers have to parse the string ones. Most Int switches default to 0, but showSplashTimes
 * defaults to 1 and showSplashSeconds to 5. Each AdInfo slot defaults to network 0 and an empty
 * unit id, so a missing slot still has non-null fields.
 */
package com.sq.common_module.common.bean

/** Answer of the login call. */
data class LoginBean(
    val token: String = "",
    val uid: String = "",
    val weatherFocus: Int = 0,
    val isCreatedOver24Hours: Boolean = false
)

/** One ad slot: platform (ADPlatFromType) and unit id. */
data class AdInfo(
    val adNetwork: Int = 0,
    val adUnitId: String = "",
    val openAppCodeId: String? = null
)

/** Less-ad mode limits, numeric strings. */
data class LessAdLimit(
    val kpLimit: String? = null,
    val rewardLimit: String? = null,
    val cqpLimit: String? = null,
    val xxlLimit: String? = null,
    val cqpImgLimit: String? = null,
    val cqpVideoLimit: String? = null
)

/** App settings from the init call. */
data class InitData(
    val xxlLowInfo: AdInfo = AdInfo(),
    val screenLowInfo: AdInfo = AdInfo(),
    val lowLimit: String = "0",
    val lowOfficialInterval: String = "0",
    val officialInterval: Int = 0,
    val planId: String = "",
    val isAudit: Boolean = false,
    val backToFrontTwice: Int = 0,
    val isLessAdLimit: Boolean = false,
    val lessAdLimit: LessAdLimit? = null,
    val twiceOpenScreen: Int = 0,
    val secondaryScreen: Int = 0,
    val lessAdInterval: Int = 0,
    val aliAppId: String = "",
    val wxAppId: String = "",
    val isVip: Boolean = false,
    val gromoreAppId: String = "",
    val ksAppId: String = "",
    val ylhAppId: String = "",
    val pangleLinkAppId: String = "",
    val adInfo: AdInfo = AdInfo(),
    val fullAdInfo: AdInfo = AdInfo(),
    val adInfo3: AdInfo = AdInfo(),
    val adInfo4: AdInfo = AdInfo(),
    val wxTransferNotice: String = "",
    val lessAd: Boolean = false,
    val transparencyPlanSwitch: Int = 0,
    val isAlive: Boolean = false,
    val isRealAuth: Boolean = false,
    val isRiskOpen: Boolean = false,
    val withdrawPlatformType: Int = 0,
    val jPush: Boolean = false,
    val showSplashTimes: Int = 1,
    val showSplashSeconds: Int = 5,
    val isApplyDelete: Boolean = false,
    val deleteTime: String = "",
    val updateType: Int = 0,
    val downloadUrl: String = ""
)

/**
 * Result of the system check: the isRisk flag plus three AdInfo slots, each defaulting like the
 * AdInfo fields in InitData.
 */
data class SystemCheckBean(
    val isRisk: Boolean = false,
    val screenImageInfo: AdInfo = AdInfo(),
    val screenVideoInfo: AdInfo = AdInfo(),
    val twiceOpenScreenInfo: AdInfo = AdInfo()
)

/** Which guide pages of the wifi module were used. */
data class ToWIfiPageBean(
    val isInformationFlow: Boolean = false,
    val isUsedWifiFluency: Boolean = false,
    val isUsedWifiPreventNetwork: Boolean = false,
    val isUsedWifiFlowProtection: Boolean = false,
    val isUsedWifiSystemNetwork: Boolean = false,
    val isUsedWifiGuard: Boolean = false,
    val isUsedActivity1: Boolean = false,
    val isUsedWifiItem4_2: Boolean = false,
    val isUsedWifiItem4_4: Boolean = false,
    val isUsedWifiItem4_5: Boolean = false,
    val isUsedWifiItem4_6: Boolean = false
)

/** Risk check result: 1 = risky user (no ads). */
data class CheckRiskBean(val actionType: Int = 0)

/** Optimize page data: items the user already optimized and the speed-up figure. */
data class WifiPreBean(
    val usedItems: List<String> = emptyList(),
    val speedUpPercent: Int = 0
)
