package com.sq.common_module.common.ad

import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.sq.common_module.common.utils.http.SyncAdInfoUtils
import com.sq.common_module.common.utils.kt.getMMKVString
import javax.inject.Inject

/**
 * Feed ads: each call loads one ad into its container (replacing what it held). One instance may
 * serve several containers (a screen and its list rows).
 */
class FeedAdUtils @Inject constructor() {
    @Inject
    lateinit var syncAdInfoUtils: SyncAdInfoUtils

    private var destroyed = false

    fun showOtherSimpleFeed(activity: Activity, container: FrameLayout, scene: String = "") {
        // No request is made for a risky user, and the container keeps what it held.
        if (AdRequestLimitUtils.isInnerRisk()) return
        // An empty recorded id falls back to the stored one.
        val id = AdIdRecord.feedId.ifEmpty { getMMKVString("special_feed_ad_id") }
        val slot = AdSlot.Builder().setCodeId(id).setUserID(getMMKVString("userId")).setAdCount(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String) {
                // A failure is only logged; the container is left as it was.
                syncAdInfoUtils.loadAdFailLog(ADType.FEED_LIST_AD, id, code.toString(), msg)
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                // Checked when the load arrives, since onDestroy can come while a request is still
                // pending.
                if (destroyed || ads.isEmpty()) return
                // Only the first ad is used, and the slot asks for one.
                container.removeAllViews()
                container.addView(ads[0].adView)
            }
        })
    }

    /** Ads that load afterwards are not put on screen. */
    fun onDestroy() {
        destroyed = true
    }
}
