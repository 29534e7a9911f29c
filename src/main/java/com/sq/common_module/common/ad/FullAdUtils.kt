/*
 * Plays one full-screen video ad and reports its end through FullCallBack. The destroyed flag is
 * checked in each SDK callback, so once onDestroy() has run, a late load neither shows the ad nor
 * calls back, and a late close or error does not call back either.
 */
package com.sq.common_module.common.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.sq.common_module.common.utils.http.SyncAdInfoUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * Full-screen ads: load → show → closeFullAd(). A failed load or a risk user goes straight to
 * closeFullAd(), so the caller's flow goes on. An empty adUnitId means the full-screen id from the init data.
 */
class FullAdUtils @Inject constructor() {
    /**
     * Field-injected and used only to log failed loads.
     */
    @Inject
    lateinit var syncAdInfoUtils: SyncAdInfoUtils

    private var destroyed = false

    fun showFullAd(type: Int, activity: Activity, adUnitId: String, scene: String, callBack: FullCallBack) {
        // Falls back twice: for example, an empty adUnitId and an empty fullId leave the id stored
        // in MMKV under new_person_full_ad_id.
        val id = adUnitId.ifEmpty { AdIdRecord.fullId }.ifEmpty { getMMKVString("new_person_full_ad_id") }
        // The risk check comes after the id is chosen but before any SDK call, so a risk user
        // triggers no request.
        if (AdRequestLimitUtils.isInnerRisk()) {
            callBack.closeFullAd()
            return
        }
        // One vertical ad slot, tagged with the stored user id.
        val slot = AdSlot.Builder().setCodeId(id).setUserID(getMMKVString("userId")).setOrientation(TTAdConstant.VERTICAL).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String) {
                syncAdInfoUtils.loadAdFailLog(ADType.FULL_AD, id, code.toString(), msg)
                if (!destroyed) callBack.closeFullAd()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                if (destroyed) return
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    // Nothing happens when the ad appears; only its close moves the caller on.
                    override fun onAdShow() {}

                    override fun onAdClose() {
                        if (!destroyed) callBack.closeFullAd()
                    }
                })
                ad.showFullScreenVideoAd(activity)
            }
        })
    }

    /**
     * Fire-and-forget variant: default id, type 0, no scene, and a close callback that does
     * nothing.
     */
    fun showOtherSimpleFullAd(activity: Activity) {
        showFullAd(0, activity, "", "", object : FullCallBack {
            override fun closeFullAd() {}
        })
    }

    /** Ads that load afterwards are not shown and report nothing. */
    fun onDestroy() {
        destroyed = true
    }
}
