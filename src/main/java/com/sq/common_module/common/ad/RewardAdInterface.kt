/*
 * Interface for the results of a reward ad: whether it loaded, then whether the backend granted
 * the reward.
 */
package com.sq.common_module.common.ad

import com.sq.common_module.common.bean.GetRewardBean

interface RewardAdInterface {
    fun loadAdSuccess()
    fun loadAdFail()
    fun getRewardSuccess(data: GetRewardBean)
    fun getRewardFail()
}
