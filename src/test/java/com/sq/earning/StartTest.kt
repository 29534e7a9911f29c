package com.sq.earning

import com.sq.common_module.common.PrivacyAgreementDialogFragment2
import com.sq.earning.splash.ScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

class StartTest : AppTestBase() {
    @Test
    fun firstStartShowsPrivacyDialogAndAgreeGoesToSecondSplash() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        waitUntil { activity.supportFragmentManager.fragments.any { it is PrivacyAgreementDialogFragment2 } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialogFragment2>().single()
        dialog.mBindView.btnGoHome.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil { app.peekNextStartedActivity() != null }
        assertEquals("com.sq.earning.splash.SplashTwiceActivity", app.nextStartedActivity.component?.className)
    }
}
