package com.sq.common_module.common.event

/**
 * 切换城市
 */
class UpdateCityEvent {
}
