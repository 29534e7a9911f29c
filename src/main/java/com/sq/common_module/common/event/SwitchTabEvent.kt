package com.sq.common_module.common.event

/**
 * 切换tab
 */
class SwitchTabEvent(
) {

}
