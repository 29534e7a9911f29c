package com.sq.common_module.common.utils

/** Splash settings from the init data; the defaults hold until it arrives. */
object SplashConstant {
    /** 1: two splashes in a row. */
    @JvmField var twiceOpenScreen = 0
    /** Splash ads to show in one start. */
    @JvmField var showSplashTimes = 1
    /** Seconds of one progress cycle before moving on. */
    @JvmField var showSplashSeconds = 5

    fun setTwiceOpenScreen(value: Int) {
        twiceOpenScreen = value
    }

    fun setShowSplashTimes(value: Int) {
        showSplashTimes = value
    }

    fun setShowSplashSeconds(value: Int) {
        showSplashSeconds = value
    }
}
