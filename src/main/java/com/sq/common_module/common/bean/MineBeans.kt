/*
 * Data holders for the profile, coin log, reward log, coin withdrawal and sign-in answers; every
 * field has a default.
 */
package com.sq.common_module.common.bean

data class BaseInfo(
    val uid: String = "",
    val nickName: String = "",
    val coin: Int = 0,
    val money: String = "",
    val isBindWx: Boolean = false,
    val wxNickName: String = ""
)

data class CoinLogData(val title: String = "", val coin: Int = 0, val time: String = "")

data class RewardLog(val id: Int = 0, val activityName: String = "", val coin: Int = 0, val time: String = "")

data class HundredRewardLogData(val logs: List<RewardLog> = emptyList())

/** rate: coins per yuan; amounts: the withdraw amounts offered (yuan). */
data class CoinWithdrawData(
    val coin: Int = 0,
    val money: String = "",
    val rate: Int = 0,
    val amounts: List<String> = emptyList(),
    val isBindWx: Boolean = false
)

data class SignPreData(val signDays: Int = 0, val todaySigned: Boolean = false, val rewards: List<Int> = emptyList())

/**
 * TTRewardAdUtils passes this to getRewardSuccess only when the answer body is non-null. A null
 * body gives getRewardFail.
 */
data class GetRewardBean(val coin: Int = 0, val totalCoin: Int = 0, val logId: Int = 0)
