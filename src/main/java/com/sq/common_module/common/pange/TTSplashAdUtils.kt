/*
 * Loads one GroMore splash ad and keeps it, with the target container and a SplashAdInterface, in
 * fields. Each load first destroys the previous ad and callback. Each load callback checks that
 * its own callback is still the one stored, so the result of a load that was replaced or destroyed
 * is dropped. showSplashAd draws the kept ad into the container, and its close reports through
 * whichever callback is stored at that moment.
 */
package com.sq.common_module.common.pange

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sq.common_module.common.ad.ADType
import com.sq.common_module.common.ad.SplashAdInterface
import com.sq.common_module.common.ad.getTransId
import com.sq.common_module.common.event.EcpmSplashEvent
import com.sq.common_module.common.utils.http.SyncAdInfoUtils
import com.sq.common_module.common.utils.kt.TrackEventUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * GroMore splash loader: load → loadSplashAdCallBack(true/false); showSplashAd → the ad in the
 * container, EcpmSplashEvent; close (skip or countdown) → goToMainActivity(true).
 */
class TTSplashAdUtils @Inject constructor(private val syncAdInfoUtils: SyncAdInfoUtils) {
    /**
     * Set by Hilt field injection after construction and read only when an ad shows.
     */
    @Inject
    lateinit var trackEventUtils: TrackEventUtils

    private var splashAd: CSJSplashAd? = null
    private var container: ViewGroup? = null
    private var callBack: SplashAdInterface? = null

    fun loadSplashAd(platform: Int, activity: Activity, adUnitId: String, container: ViewGroup, callBack: SplashAdInterface) {
        // Clears any earlier ad first, so at most one splash ad is held and an older load's answer
        // fails the identity check below.
        destroy()
        this.container = container
        this.callBack = callBack
        val slot = AdSlot.Builder().setCodeId(adUnitId).setUserID(getMMKVString("userId"))
            .setOrientation(TTAdConstant.VERTICAL).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                // A reference check: if a later loadSplashAd or destroy has replaced the field,
                // this ad is neither kept nor reported.
                if (this@TTSplashAdUtils.callBack !== callBack) return
                splashAd = ad
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd) {
                        trackEventUtils.onEvent("splashAdShow")
                        syncAdInfoUtils.recordAdTrace(getTransId(platform, adUnitId) + System.currentTimeMillis(), ADType.SPLASH_AD, "0", getMMKVString("gromore_app_id"), adUnitId, 1)
                        EventBus.getDefault().post(EcpmSplashEvent())
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                        // Reads the field when the ad closes, so after destroy the close reports
                        // to no one.
                        this@TTSplashAdUtils.callBack?.goToMainActivity(true)
                    }
                })
                // Reported only after the listener is set, so showSplashAd can be called right
                // away.
                callBack.loadSplashAdCallBack(true)
            }

            override fun onSplashLoadFail(code: Int, msg: String) {
                if (this@TTSplashAdUtils.callBack !== callBack) return
                syncAdInfoUtils.loadAdFailLog(ADType.SPLASH_AD, adUnitId, code.toString(), msg)
                callBack.loadSplashAdCallBack(false)
            }
        }, 3500)
    }

    /** Without a loaded ad the flow goes on as a failed one. */
    fun showSplashAd() {
        val ad = splashAd
        val box = container
        if (ad == null || box == null) {
            callBack?.goToMainActivity(false)
            return
        }
        // Empties the container so that the ad view is its only child.
        box.removeAllViews()
        ad.showSplashView(box)
    }

    /** Drops the ad and the callback: a load still running reports to no one. */
    fun destroy() {
        splashAd?.destroy()
        splashAd = null
        container = null
        callBack = null
    }
}
