package com.sq.common_module.common.utils.kt

import com.sq.common_module.common.utils.http.ApiConfig

/** Pages the backend serves, under the configured base URL. */
val CUSTOMER_SERVICE: String get() = ApiConfig.baseUrl + "page/service.html"
val PRIVACY_AGREEMENT_URL: String get() = ApiConfig.baseUrl + "page/privacy.html"
val USER_AGREEMENT_URL: String get() = ApiConfig.baseUrl + "page/agreement.html"
