/*
 * Walks the "我的" tab and the screens it opens: web pages, about, settings, account and account
 * deletion. Taps start screens that Screens.opened takes from the started-activity queue. The page
 * helper reads a web screen's title and URL, then presses its back button. Texts are compared as
 * whole ordered lists, so an added or reordered label fails the test.
 */
package com.sq.bus_search_module.tab

import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.Screens.texts
import com.sq.bus_search_module.mine.MyPrivacySettingActivity
import com.sq.bus_search_module.mine.MySettingActivity
import com.sq.common_module.common.base.BaseWebActivity
import com.sq.common_module.common.ui.AboutUsActivity
import com.sq.common_module.common.ui.DeleteAccountActivity
import com.sq.common_module.common.utils.http.ApiConfig
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MineFragmentTest : AppTestBase() {
    /**
     * A getter, so each use fetches the application shadow again.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The web page screen the app started: its title and the page it loads, then back. */
    private fun page(): Pair<String, String> {
        val web = Screens.opened(BaseWebActivity::class.java)
        val shown = web.texts()[1] to shadowOf(web.mBindView.webView).lastLoadedUrl.removePrefix(ApiConfig.baseUrl)
        web.mBindView.hv.getChildAt(0).performClick()
        assertTrue(web.isFinishing)
        return shown
    }

    @Test
    fun mineTabShowsAppAndUserAndOpensItsPages() {
        Screens.started()
        val main = Screens.mainTab("我的")
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val v = mine.mBindView
        // Waits for the feed ad to be added, since its label is part of the expected text list.
        waitUntil { v.flAdContainer.childCount > 0 }
        assertEquals(listOf("实时公交", "ID:" + getMMKVString("userId"), "联系客服", "隐私政策", "用户协议", "设置", "关于我们", "广告\n信息流"), texts(v.root))
        assertTrue(getMMKVString("userId").isNotEmpty())
        assertNotNull(v.ivLogo.drawable)

        v.tvFeedBack.performClick()
        v.tvFeedBack.performClick() // a double tap opens the page once
        assertEquals("联系客服" to "page/service.html", page())
        // After page() has taken the started web screen, nothing else is queued, so the second tap
        // started nothing.
        assertNull(app.nextStartedActivity)
        v.tvAppPrivacy.performClick()
        assertEquals("隐私政策" to "page/privacy.html", page())
        v.tvUserPrivacy.performClick()
        assertEquals("用户协议" to "page/agreement.html", page())

        v.tvAbout.performClick()
        val about = Screens.opened(AboutUsActivity::class.java)
        // The version label is checked as the literal "版本号：1.0.8".
        assertEquals(listOf("‹ 返回", "关于我们", "实时公交", "版本号：1.0.8"), about.texts())
        assertNotNull(about.mBindView.ivLogo.drawable)

        v.tvSetting.performClick()
        val settings = Screens.opened(MyPrivacySettingActivity::class.java)
        assertEquals(listOf("‹ 返回", "设置", "账号设置", "用户协议", "隐私政策", "注销账号"), settings.texts())
        settings.mBindView.tvUserAgreement.performClick()
        assertEquals("用户协议" to "page/agreement.html", page())
        settings.mBindView.tvPrivacyPolicy.performClick()
        assertEquals("隐私政策" to "page/privacy.html", page())
        settings.mBindView.tvAccountSetting.performClick()
        val account = Screens.opened(MySettingActivity::class.java)
        assertEquals(listOf("‹ 返回", "账号设置", "ID:" + getMMKVString("userId"), "退出登录", "注销账号"), account.texts())
        // Account deletion is opened from the settings screen, not from the account screen opened
        // just before.
        settings.mBindView.tvDeleteAccount.performClick()
        Screens.opened(DeleteAccountActivity::class.java)
        // Settings closes by its own back button, like the web pages.
        settings.mBindView.hv.getChildAt(0).performClick()
        assertTrue(settings.isFinishing)
    }
}
