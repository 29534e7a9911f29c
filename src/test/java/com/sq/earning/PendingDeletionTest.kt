/*
 * After a deletion request is posted straight to the backend, each launch of ScreenActivity shows
 * DeleteAccountDialog. Exit finishes the screen without starting anything, while restore starts
 * SplashTwiceActivity and finishes the screen.
 */
package com.sq.earning

import com.sq.common_module.common.ui.DeleteAccountDialog
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.earning.splash.ScreenActivity
import com.sq.earning.splash.SplashTwiceActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class PendingDeletionTest : StartBase() {
    /**
     * Builds a fresh ScreenActivity and waits until the dialog has been added to it.
     */
    private fun dialogOnStart(): Pair<ScreenActivity, DeleteAccountDialog> {
        val screen = open(ScreenActivity::class.java).get()
        waitUntil { screen.supportFragmentManager.find<DeleteAccountDialog>() != null }
        return screen to screen.supportFragmentManager.find()!!
    }

    @Test
    fun pendingDeletionOffersToRestoreWhereExitClosesAndRestoreGoesHome() {
        startReturning()
        // Discards the start left by the start path, so later peeks see only starts made by this
        // test.
        app.nextStartedActivity
        // Posts the deletion synchronously with the stored token over plain OkHttp, without going
        // through the deletion screen.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("bus.api.baseUrl") + "api/user/delete")
            .header("token", getMMKVString("userToken")).post(FormBody.Builder().build()).build()).execute().close()

        var (screen, dialog) = dialogOnStart()
        assertEquals(listOf("账号注销中", "退出", "撤销注销"), listOf(dialog.mBindView.tvTitle, dialog.mBindView.tvCancel, dialog.mBindView.tvConfirm).map { it.text.toString() })
        // AppTestBase sets the backend clock to 08:30, so the restore deadline reads seven days
        // after today at 08:30.
        assertTrue(dialog.mBindView.tvContent.text.contains("将于${LocalDate.now().plusDays(7)} 08:30"))
        dialog.mBindView.tvCancel.performClick()
        idle()
        assertTrue(screen.isFinishing)
        // Exit starts no other activity.
        assertNull(app.peekNextStartedActivity())

        dialogOnStart().let { screen = it.first; dialog = it.second }
        dialog.mBindView.tvConfirm.performClick()
        // Restore calls the backend first, so the next start is awaited before it is checked.
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(SplashTwiceActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }
}
