package com.sq.common_module.common.ad

/**
 * One callback covers both outcomes, so callers resume the same way either way.
 */
interface FullCallBack {
    /** Called when the ad closes, and also when none could be shown. */
    fun closeFullAd()
}
