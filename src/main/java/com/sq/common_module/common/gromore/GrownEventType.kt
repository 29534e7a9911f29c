/*
 * Defines string keys for attribution events, one constant per funnel step from link click through
 * download, activation, retention, registration and purchase, so callers share one name rather
 * than typing literals.
 */
package com.sq.common_module.common.gromore

/**
 * Every value starts with grown_attribution_event_, and each const val is inlined at compile time,
 * so changing a string means recompiling its callers.
 */
object GrownEventType {
    /**
     * 下载链接点击事件
     */
    const val DEEPLINK = "grown_attribution_event_deelink"

    /**
     * 条件唤起落地页打开事件
     */
    const val APP_RE_ACTIVE_WAKE_UP = "grown_attribution_event_app_re_active_wake_up"

    /**
     * APP 下载开始
     */
    const val DOWNLOAD = "grown_attribution_event_download"

    /**
     * APP 激活事件
     */
    const val CUSTOM_ACTIVITION = "grown_attribution_event_custom_activition"

    /**
     * 次留事件
     */
    const val RETENTION_2D = "grown_attribution_event_retention_2d"

    /**
     * 授权点击事件
     */
    const val AUTHORIZATION = "grown_attribution_event_authorization"

    /**
     * 注册事件
     */
    const val REGISTER = "grown_attribution_event_register"
    /**
     * Unlike REGISTER, its value adds a custom segment, so the two keys never match.
     */
    const val CUSTOM_REGISTER = "grown_attribution_event_custom_register"

    /**
     * 关键行为事件
     */
    const val KEY_BEHAVIOR = "grown_attribution_event_key_behavior"

    /**
     * 表单提交事件
     */
    const val FORM_SUBMIT = "grown_attribution_event_form_submit"

    /**
     * 客资成功事件
     */
    const val ORDER = "grown_attribution_event_order"

    /**
     * 付费归因事件
     */
    const val AD_PURCHASE = "grown_attribution_event_ad_purchase"

    /**
     * 加购物车事件
     */
    const val ADD_TO_CART = "grown_attribution_event_add_to_cart"

    /**
     * 购买成功事件
     */
    const val PURCHASE = "grown_attribution_event_purchase"
}
