package com.sq.common_module.common.event

//取消版本更新
class CancelUpdateEvent
