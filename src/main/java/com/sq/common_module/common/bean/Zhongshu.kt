/*
 * Immutable data class with the same nullable desc, level and name fields as Yusan, kept as its
 * own type.
 */
package com.sq.common_module.common.bean

data class Zhongshu(
    val desc: String?,
    val level: String?,
    val name: String?
)
