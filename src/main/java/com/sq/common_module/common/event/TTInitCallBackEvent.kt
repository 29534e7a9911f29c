/*
 * Event pairing an initialization outcome with its elapsed time; both values are required and have
 * no defaults.
 */
package com.sq.common_module.common.event

class TTInitCallBackEvent(
    val initSuccess: Boolean, //初始化是否成功
    val duration: Long//初始化耗时
)
