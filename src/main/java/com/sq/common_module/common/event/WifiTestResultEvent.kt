package com.sq.common_module.common.event

/**
 * wifi测速结果
 */
class WifiTestResultEvent(
    val speed: String

) {
}
