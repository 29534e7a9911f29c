package com.sq.common_module.common.utils.http

import com.blankj.utilcode.util.Utils
import com.sq.common_module.R

/** Backend address: system property bus.api.baseUrl, else the string resource api_base_url. */
object ApiConfig {
    val baseUrl: String
        get() {
            val url = System.getProperty("bus.api.baseUrl")?.takeIf { it.isNotBlank() }
                ?: Utils.getApp().getString(R.string.api_base_url)
            // Retrofit needs a base URL that ends in '/'.
            return if (url.endsWith("/")) url else "$url/"
        }
}
