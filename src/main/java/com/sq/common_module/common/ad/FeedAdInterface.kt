/*
 * Feed ad callbacks: showAdBack is required, and closeFeedAd does nothing by default.
 */
package com.sq.common_module.common.ad

interface FeedAdInterface {
    fun showAdBack(loadSuccess: Boolean)

    fun closeFeedAd() {

    }
}
