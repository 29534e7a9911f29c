/*
 * Loads a GroMore reward video, shows it as soon as it loads and reports to the one
 * RewardAdInterface held in a field. Each loadAndShow call replaces that field, so any later
 * events from an earlier ad go to the newest listener, and destroy clears the field so later
 * events go to no one. A valid reward starts a backend grant, and its answer decides between
 * getRewardSuccess and getRewardFail. Load failures and ad shows are logged through
 * SyncAdInfoUtils.
 */
package com.sq.common_module.common.pange

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.sq.common_module.common.ad.ADPlatFromType
import com.sq.common_module.common.ad.ADType
import com.sq.common_module.common.ad.RewardAdInterface
import com.sq.common_module.common.ad.getTransId
import com.sq.common_module.common.bean.GetRewardBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.SyncAdInfoUtils
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * GroMore reward video: load → loadAdSuccess/loadAdFail; the ad shows at once; a verified reward
 * is granted by the backend → getRewardSuccess/getRewardFail; closing unrewarded → getRewardFail.
 */
class TTRewardAdUtils @Inject constructor(
    private val syncAdInfoUtils: SyncAdInfoUtils,
    private val repository: CommonRepository
) {
    private var callBack: RewardAdInterface? = null

    /**
     * Asks for one vertical ad tagged with the stored user id. Both loading and preload use it, so
     * they ask for the same slot.
     */
    private fun slot(adUnitId: String) = AdSlot.Builder().setCodeId(adUnitId).setUserID(getMMKVString("userId"))
        .setAdCount(1).setOrientation(TTAdConstant.VERTICAL).build()

    /** scene is the activity name the backend books the reward under. */
    fun loadAndShow(activity: Activity, adUnitId: String, scene: String, callBack: RewardAdInterface) {
        this.callBack = callBack
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot(adUnitId), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String) {
                syncAdInfoUtils.loadAdFailLog(ADType.REWARD_AD, adUnitId, code.toString(), msg)
                this@TTRewardAdUtils.callBack?.loadAdFail()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                // If destroy ran while the ad was loading, the ad is neither reported nor shown.
                val cb = this@TTRewardAdUtils.callBack ?: return
                cb.loadAdSuccess()
                // The GroMore prefix for this unit with the millisecond clock appended, so two
                // shows of the same unit get different ids. The show trace and the grant use the
                // same id.
                val transId = getTransId(ADPlatFromType.GROMORE_AD, adUnitId) + System.currentTimeMillis()
                // Local to this ad, so each load starts out unrewarded. onAdClose sends
                // getRewardFail only if no valid reward arrived.
                var rewarded = false
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        HttpHeaderUtils.isRewardClose = false
                        syncAdInfoUtils.recordAdTrace(transId, ADType.REWARD_AD, "0", getMMKVString("gromore_app_id"), adUnitId, 1)
                    }

                    override fun onRewardArrived(isRewardValid: Boolean) {
                        rewarded = isRewardValid
                        // An invalid reward is never sent to the backend; the user gets
                        // getRewardFail when the ad closes.
                        if (isRewardValid) grant(transId, scene)
                    }

                    override fun onAdClose() {
                        // isRewardClose is false while an ad is on screen and true after it
                        // closes.
                        HttpHeaderUtils.isRewardClose = true
                        if (!rewarded) this@TTRewardAdUtils.callBack?.getRewardFail()
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }

    // Placeholder ads carry no ecpm.
    private fun grant(transId: String, scene: String) {
        // Sends ecpm as "0" and no log id. The answer goes to whichever callback is current when
        // it arrives.
        handleRequest(repository.getRewardByActivity(transId, "0", scene, null), null, object : NetCallBack<GetRewardBean> {
            override fun onSuccess(data: GetRewardBean?) {
                if (data != null) callBack?.getRewardSuccess(data) else callBack?.getRewardFail()
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
                callBack?.getRewardFail()
            }
        })
    }

    fun preload(activity: Activity, adUnitId: String) {
        // Asks the mediation manager to preload the given unit and reports to no callback. If
        // there is no mediation manager, nothing happens.
        TTAdSdk.getMediationManager()?.preload(activity, listOf(MediationPreloadRequestInfo(7, slot(adUnitId), listOf(adUnitId))), 1, 1)
    }

    /** Later results report to no one. */
    fun destroy() {
        callBack = null
    }
}
