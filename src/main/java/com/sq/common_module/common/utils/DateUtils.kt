package com.sq.common_module.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new SimpleDateFormat is built on each call, so callers on different threads never share one
 * formatter.
 */
object DateUtils {
    /** Now, in the given pattern, e.g. "yyyy-MM-dd" → "2024-05-01". */
    @JvmStatic
    fun getCurrentTime_Today(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date())
}
