package com.sq.common_module.common.ad

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.sq.common_module.common.pange.TTRewardAdUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

/**
 * Reward ads through GroMore; the order of callbacks is TTRewardAdUtils'. A risk user gets loadAdFail.
 * An empty adUnitId means the reward id from the init data.
 */
class RewardAdUtils @Inject constructor(private val ttRewardAdUtils: TTRewardAdUtils) {
    private var activity: FragmentActivity? = null

    /**
     * Falls back in turn: the given id, then AdIdRecord.rewardId, then the stored "reward_ad_id".
     * If all three are empty, the id is empty.
     */
    private fun rewardId(adUnitId: String) = adUnitId.ifEmpty { AdIdRecord.rewardId }.ifEmpty { getMMKVString("reward_ad_id") }

    fun initAd(scope: CoroutineScope, type: Int, activity: FragmentActivity, adUnitId: String, scene: String, fm: FragmentManager, callBack: RewardAdInterface, flag: Boolean) {
        // Stored before the risk check, so preLoadRewardAd has an activity after any initAd call.
        this.activity = activity
        if (AdRequestLimitUtils.isInnerRisk()) {
            callBack.loadAdFail()
            return
        }
        ttRewardAdUtils.loadAndShow(activity, rewardId(adUnitId), scene, callBack)
    }

    fun preLoadRewardAd() {
        // Does nothing before initAd has run or after onDestroy.
        activity?.let { ttRewardAdUtils.preload(it, rewardId("")) }
    }

    fun onDestroy() {
        ttRewardAdUtils.destroy()
        activity = null
    }
}
