package com.sq.common_module.common.ad

/**
 * Ad unit ids from this run's init data and system check; both the fields and the setters are used.
 */
object AdIdRecord {
    /**
     * Process-wide and empty until set; the ad helpers fall back to ids stored in MMKV when a
     * field is empty.
     */
    @JvmField var fullId = ""
    @JvmField var rewardId = ""
    @JvmField var feedId = ""
    @JvmField var screenImageAdId = ""
    @JvmField var screenVideoAdId = ""
    @JvmField var splashAdIdTwice = ""

    fun setFullId(id: String) { fullId = id }
    fun setRewardId(id: String) { rewardId = id }
    fun setFeedId(id: String) { feedId = id }
    fun setScreenImageAdId(id: String) { screenImageAdId = id }
    fun setScreenVideoAdId(id: String) { screenVideoAdId = id }
    fun setSplashAdIdTwice(id: String) { splashAdIdTwice = id }
}
