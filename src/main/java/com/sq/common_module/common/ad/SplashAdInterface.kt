package com.sq.common_module.common.ad

interface SplashAdInterface {
    /** The ad closed (true) or there was none to show (false). */
    fun goToMainActivity(loadSuccess: Boolean)

    /**
     * true means the ad is ready for showSplashAd; false means the load failed.
     */
    fun loadSplashAdCallBack(loadSuccess: Boolean)
}
