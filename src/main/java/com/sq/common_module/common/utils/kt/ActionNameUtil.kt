/*
 * Declares top-level string constants, each holding exactly its own name.
 */
package com.sq.common_module.common.utils.kt

const val withdrawForNew = "withdrawForNew"
const val watchAdForLowEcpmUser = "watchAdForLowEcpmUser"
const val twoDaysQuickWithdraw = "twoDaysQuickWithdraw"
