package com.sq.common_module.common.utils.http

/** Wrapper of every backend answer; code 200 is success. */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T)
