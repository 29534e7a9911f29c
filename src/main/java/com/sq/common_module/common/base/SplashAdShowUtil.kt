package com.sq.common_module.common.base

import android.app.Activity
import android.view.ViewGroup
import com.sq.common_module.common.ad.AdRequestLimitUtils
import com.sq.common_module.common.ad.SplashAdInterface
import com.sq.common_module.common.ad.SplashAdUtils
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * The splash ad shown when the app comes back to the foreground (the app-open id, else the splash id).
 */
class SplashAdShowUtil @Inject constructor(private val splashAdUtils: SplashAdUtils) {

    /** onFinish runs after the ad closes, or as soon as none can be shown. */
    fun showSplashAd(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
        // Every path ends here, so isShowSplashAd is cleared before onFinish runs.
        val finish = {
            HttpHeaderUtils.isShowSplashAd = false
            onFinish()
        }
        // A risk user gets no request and so no callback.
        if (AdRequestLimitUtils.isInnerRisk()) return finish()
        // An empty app-open id falls back to the splash id; if both are empty, an empty id is
        // passed on.
        val adUnitId = getMMKVString("splash_open_ad_id").ifEmpty { getMMKVString("splash_ad_id") }
        splashAdUtils.loadSplashAd(getMMKVInt("splash_ad_platform"), activity, adUnitId, container, object : SplashAdInterface {
            override fun loadSplashAdCallBack(loadSuccess: Boolean) {
                // A loaded ad is shown at once, and its close then reaches goToMainActivity.
                if (loadSuccess) splashAdUtils.showSplashAd() else finish()
            }

            // A close and a missing ad end the flow the same way.
            override fun goToMainActivity(loadSuccess: Boolean) = finish()
        })
    }

    /**
     * After this, a load still running never calls onFinish.
     */
    fun destroy() = splashAdUtils.destroy()
}
