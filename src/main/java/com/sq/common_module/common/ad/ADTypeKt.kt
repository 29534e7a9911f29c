/*
 * Joins platform, stored userId and unit: (1, "x") with userId u gives 1_u_x_.
 */
@file:JvmName("ADTypeKt")

package com.sq.common_module.common.ad

import com.sq.common_module.common.utils.kt.getMMKVString

fun getTransId(adPlatFromType: Int, mAdUnitId: String): String{
    return "${adPlatFromType}_${getMMKVString("userId")}_${mAdUnitId}_"
}
