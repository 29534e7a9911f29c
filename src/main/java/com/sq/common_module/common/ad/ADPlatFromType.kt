/*
 * Integer codes for ad platforms, numbered 0 to 2.
 */
package com.sq.common_module.common.ad

object ADPlatFromType {
    const val GROMORE_AD = 0
    const val GDT_AD = 1
    const val KS_AD = 2
}
