/*
 * Immutable data class with nullable desc, level and name strings, matching the Yusan and Zhongshu
 * shapes.
 */
package com.sq.common_module.common.bean

data class Ziwaixian(
    val desc: String?,
    val level: String?,
    val name: String?
)
