/*
 * Walks through MySettingActivity's account section from start to finish. The delete dialog can be
 * cancelled, and confirming it deletes the account and relaunches the app, which NoExit catches
 * instead of letting the test JVM end. The restarted splash asks for consent, then shows the
 * pending deletion, and logging out ends the backend session. accountSettings reaches the screen
 * through the privacy-setting screen, and askDelete opens the confirm dialog once the double-tap
 * guard has passed.
 */
package com.sq.bus_search_module.mine

import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.Screens.texts
import com.sq.common_module.common.PrivacyAgreementDialogFragment2
import com.sq.common_module.common.ui.DeleteAccountDialog
import com.sq.common_module.common.utils.http.ApiConfig
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.earning.AppTestBase
import com.sq.earning.splash.ScreenActivity
import com.sq.earning.splash.SplashTwiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.security.Permission
import java.util.concurrent.TimeUnit

class MySettingActivityTest : AppTestBase() {
    /** Where the app ends its process (AppUtils.relaunchApp(true)), System.exit records its status and throws instead. */
    private class NoExit : SecurityManager() {
        var status: Int? = null
        /**
         * Left empty so every check other than exit passes, including the one for removing this
         * manager again.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            this.status = status
            // Throwing stops the exit and unwinds the relaunch call; the status is recorded first
            // so the wait can see it.
            throw SecurityException("System.exit($status)")
        }
    }

    private fun accountSettings(): MySettingActivity {
        MyActivityUtils.toTaskMyPrivacySettingActivity() // Mine tab's 设置 row
        // Screens.opened consumes started intents up to the matching class, so each step builds
        // the screen that the previous one started.
        Screens.opened(MyPrivacySettingActivity::class.java).mBindView.tvAccountSetting.performClick()
        return Screens.opened(MySettingActivity::class.java)
    }

    private fun MySettingActivity.askDelete(): DeleteAccountDialog {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // past the double-tap guard
        mBindView.tvDeleteAccount.performClick()
        ShadowLooper.idleMainLooper()
        // single throws if the tap opened no dialog or a second one.
        return supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().single()
    }

    @Test
    fun deletionAsksRelaunchesLoggedOutCanBeCancelledAndLogoutEndsSession() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Screens.started()
        val account = accountSettings()
        val ask = account.askDelete()
        assertEquals(listOf("注销账号", "注销后账号数据将被清除且无法恢复，确定要注销账号吗？", "取消", "确定注销"), texts(ask.mBindView.root))
        ask.mBindView.tvCancel.performClick() // changed their mind: nothing is requested
        ShadowLooper.idleMainLooper()
        assertTrue(account.supportFragmentManager.fragments.none { it is DeleteAccountDialog })

        val confirm = account.askDelete()
        val noExit = NoExit()
        // Installed only around the confirming tap; the finally block removes it even when the
        // wait fails.
        System.setSecurityManager(noExit)
        try {
            confirm.mBindView.tvConfirm.performClick()
            waitUntil { noExit.status != null }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, noExit.status)
        assertEquals("注销账户成功", Screens.toast())
        // Deletion clears the stored token and the consent flag, which is why the splash below
        // asks for consent again.
        assertEquals("" to false, getMMKVString("userToken") to getMMKVBool("isAgreePrivacy"))

        // The restarted app asks for consent again, then offers to cancel the pending deletion.
        val splash = Screens.opened(ScreenActivity::class.java)
        waitUntil { splash.supportFragmentManager.fragments.any { it is PrivacyAgreementDialogFragment2 } }
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialogFragment2>().single().mBindView.btnGoHome.performClick()
        waitUntil { splash.supportFragmentManager.fragments.any { it is DeleteAccountDialog } }
        val pending = splash.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().single()
        val shown = texts(pending.mBindView.root)
        // The dated line changes from run to run, so it is taken out before comparing, and its
        // format is checked separately: a four-digit year, a two-digit month and day, then
        // hour:minute.
        assertEquals(listOf("账号注销中", "退出", "撤销注销"), shown - shown[1])
        assertTrue(shown[1], shown[1].matches(Regex("您的账号将于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d完成注销.*")))
        pending.mBindView.tvConfirm.performClick()
        waitUntil { app.peekNextStartedActivity()?.component?.className == SplashTwiceActivity::class.java.name }
        // Consumes the second-splash intent, so accountSettings reads the screens that follow, not
        // this one.
        app.nextStartedActivity

        val again = accountSettings()
        again.mBindView.tvLogout.performClick()
        waitUntil { Screens.toast() == "退出成功" }
        // The backend ended the session the app still holds a token for.
        val answer = OkHttpClient().newCall(Request.Builder().url(ApiConfig.baseUrl + "api/user/baseInfo")
            .header("token", getMMKVString("userToken")).build()).execute().body!!.string()
        // The raw JSON starts with code 401 for the token that is still stored.
        assertTrue(answer, answer.startsWith("{\"code\":401"))
    }
}
