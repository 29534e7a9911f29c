/*
 * Enumerates seven states covering ad loading, caching, success or failure, and reward success or
 * failure.
 */
package com.sq.common_module.common.event

enum class ReWardType {
    Error,
    AdLoad,
    AdCached,
    AdSuccess,
    RewardFail,
    RewardSuccess,
    AdFail
}
