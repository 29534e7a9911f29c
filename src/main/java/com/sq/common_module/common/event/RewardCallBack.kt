/*
 * Wraps exactly one ReWardType value so a single object carries a reward or ad state.
 */
package com.sq.common_module.common.event

class RewardCallBack(val type: ReWardType)
