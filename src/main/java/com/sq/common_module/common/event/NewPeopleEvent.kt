package com.sq.common_module.common.event

/**
 * 新用户判断
 */
class NewPeopleEvent(
    val isDraw: Boolean = false
)
