/*
 * Joins string fragments into one spannable text, colouring each fragment by the marker word it
 * carries; JvmName fixes the class name that Java sees for this file's top-level code.
 */
@file:JvmName("HomeTopAdapterKt")

package com.sq.bus_search_module.tab.adapter

import android.text.SpannableStringBuilder

import com.blankj.utilcode.util.SpanUtils
import com.sq.common_module.common.utils.kt.parseColor

private fun getStrWithColor(strArr: List<String>, optimize: Boolean): SpannableStringBuilder {
    val appendAction = SpanUtils.with(null)
    strArr.forEach {
        // Only the first matching branch applies and only that marker is stripped, so "color-red5"
        // becomes a coloured "5". A fragment without any marker is appended unchanged. The
        // optimize flag only changes the colour used for the red marker.
        when {
            it.contains("color-red") -> {
                if (optimize) {
                    appendAction.append(it.replace("color-red", ""))
                        .setForegroundColor(parseColor("#2A2A2A"))
                } else {
                    appendAction.append(it.replace("color-red", ""))
                        .setForegroundColor(parseColor("#FF2E00"))
                }
            }
            it.contains("color-white") -> {
                appendAction.append(it.replace("color-white", ""))
                    .setForegroundColor(parseColor("#ffffff"))
            }
            it.contains("color-green") -> {
                appendAction.append(it.replace("color-green", ""))
                    .setForegroundColor(parseColor("#FF00A711"))
            }
            it.contains("color-orange") -> {
                appendAction.append(it.replace("color-orange", ""))
                    .setForegroundColor(parseColor("#FFDC4D"))
            }
            it.contains("color-black") -> {
                appendAction.append(it.replace("color-black", ""))
                    .setForegroundColor(parseColor("#242C3F"))
            }
            else -> {
                appendAction.append(it)
            }
        }
    }
    return appendAction.create()
}
