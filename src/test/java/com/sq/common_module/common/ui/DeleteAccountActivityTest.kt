/*
 * Walks from the privacy settings to the account deletion screen, checks its texts and confirms
 * the dialog. It expects a toast, a cleared token and privacy flag, and a restart into
 * ScreenActivity that clears the task.
 */
package com.sq.common_module.common.ui

import android.content.Intent
import com.sq.bus_search_module.Screens
import com.sq.bus_search_module.Screens.texts
import com.sq.bus_search_module.mine.MyPrivacySettingActivity
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.earning.AppTestBase
import com.sq.earning.splash.ScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class DeleteAccountActivityTest : AppTestBase() {
    @Test
    fun deletionScreenExplainsAsksAndRestartsTheAppLoggedOut() {
        Screens.started()
        MyActivityUtils.toTaskMyPrivacySettingActivity()
        // The deletion row on the privacy settings screen leads to DeleteAccountActivity, which is
        // picked up next.
        Screens.opened(MyPrivacySettingActivity::class.java).mBindView.tvDeleteAccount.performClick()
        val screen = Screens.opened(DeleteAccountActivity::class.java)
        // The content text is read from the view itself, so only its opening is pinned below.
        assertEquals(listOf("‹ 返回", "注销账号", screen.mBindView.tvContent.text.toString(), "申请注销"), screen.texts())
        assertTrue(screen.mBindView.tvContent.text.startsWith("申请注销后，账号进入注销流程"))

        screen.mBindView.tvDelete.performClick()
        ShadowLooper.idleMainLooper()
        val ask = screen.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().single()
        assertEquals("确定注销", ask.mBindView.tvConfirm.text.toString())
        ask.mBindView.tvConfirm.performClick()
        // The confirmation goes to the backend; the toast appears only once its answer has
        // arrived.
        waitUntil { Screens.toast() == "注销申请已提交" }
        // After deletion the token is empty and the privacy agreement flag is false, so the
        // restarted app begins logged out.
        assertEquals("" to false, getMMKVString("userToken") to getMMKVBool("isAgreePrivacy"))
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ScreenActivity::class.java.name, restart.component?.className)
        // The restart intent carries FLAG_ACTIVITY_CLEAR_TASK, so it replaces the whole existing
        // task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
