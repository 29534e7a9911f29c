package com.sq.common_module.common.utils.kt

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils

/** Screen navigation by ARouter path; routes no table holds are reported lost by ARouter. */
object MyActivityUtils {
    private fun route(path: String) = ARouter.getInstance().build(path)

    /** The second splash; [jump] is passed on to the main screen. */
    fun toHomeSplashActivity(jump: Int = -1) {
        route("/home/SplashActivity").withInt("jump", jump).navigation(Utils.getApp())
    }

    fun toMainActivity(type: Int, jump: Int) {
        route("/newBus2/MainActivity").withInt("type", type).withInt("jump", jump).navigation(Utils.getApp())
    }

    fun toAuditMainActivity(type: Int) {
        route("/audit/MainActivity").withInt("type", type).navigation(Utils.getApp())
    }

    fun toEntryWifiAccelerationActivity() {
        route("/wifi/EntryWifiAccelerationActivity").navigation(Utils.getApp())
    }

    fun toGuideOptimizeActivity() {
        route("/wifi/GuideOptimizeActivity").navigation(Utils.getApp())
    }

    fun toSelectCityActivity() {
        route("/newBus2/SelectCityActivity").navigation(Utils.getApp())
    }

    fun toTaskMyPrivacySettingActivity() {
        route("/newBus2/MyPrivacySettingActivity").navigation(Utils.getApp())
    }

    fun toAuditAboutUsActivity() {
        route("/audit/AboutUsActivity").navigation(Utils.getApp())
    }

    /** The web page screen showing [url] under [title]. */
    fun startBaseWebViewActivity(title: String, url: String, flag: Boolean) {
        route("/base/BaseWebViewActivity").withString("title", title).withString("url", url)
            .withBoolean("flag", flag).navigation(Utils.getApp())
    }
}
