/*
 * Event carrying one required Int type value with no default and no range check.
 */
package com.sq.common_module.common.event

class JumpToOptEvent(
    val type: Int
)
