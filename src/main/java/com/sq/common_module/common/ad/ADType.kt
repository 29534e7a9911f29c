/*
 * Integer codes for ad formats: splash, feed list, full, reward.
 */
package com.sq.common_module.common.ad

object ADType {
    const val SPLASH_AD = 0
    const val FEED_LIST_AD = 1
    const val FULL_AD = 2
    const val REWARD_AD = 3

}
