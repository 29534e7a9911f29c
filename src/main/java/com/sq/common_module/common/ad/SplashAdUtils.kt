package com.sq.common_module.common.ad

import android.app.Activity
import android.view.ViewGroup
import com.sq.common_module.common.pange.TTSplashAdUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * Splash ads for every platform code go through GroMore, which mediates the others.
 * A risk user gets no request and so no callback.
 */
class SplashAdUtils @Inject constructor(private val ttSplashAdUtils: TTSplashAdUtils) {

    /**
     * platform only goes into trace ids. An empty adUnitId means the stored splash id.
     */
    fun loadSplashAd(platform: Int, activity: Activity, adUnitId: String, container: ViewGroup, callBack: SplashAdInterface) {
        if (AdRequestLimitUtils.isInnerRisk()) return
        ttSplashAdUtils.loadSplashAd(platform, activity, adUnitId.ifEmpty { getMMKVString("splash_ad_id") }, container, callBack)
    }

    /**
     * Call this only after loadSplashAdCallBack(true); otherwise the callback gets
     * goToMainActivity(false).
     */
    fun showSplashAd() = ttSplashAdUtils.showSplashAd()

    fun destroy() = ttSplashAdUtils.destroy()
}
