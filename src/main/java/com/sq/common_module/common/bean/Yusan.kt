/*
 * Immutable data class holding nullable desc, level and name strings, with generated equality and
 * copy.
 */
package com.sq.common_module.common.bean

data class Yusan(
    val desc: String?,
    val level: String?,
    val name: String?
)
