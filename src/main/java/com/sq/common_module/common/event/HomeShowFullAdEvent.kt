package com.sq.common_module.common.event

/**
 * 显示全屏广告
 */
class HomeShowFullAdEvent (val type:Int,val showDailySign:Boolean,val showWithdrawSign:Boolean) {
}
