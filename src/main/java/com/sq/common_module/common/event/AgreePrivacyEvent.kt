package com.sq.common_module.common.event

//用户同意隐私协议
class AgreePrivacyEvent
