/*
 * Runs MineViewModel against the backend through one user's coins: base info, a video reward and a
 * sign-in reward, the reward logs, a withdrawal before and after binding WeChat, and unbinding.
 * The second test checks that bindWx ignores a call while one is pending and can be retried after
 * a failure. fetch resets LiveData before each call, so each wait sees the new answer.
 */
package com.sq.bus_search_module.mine

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.bus_search_module.Screens
import com.sq.earning.AppTestBase
import com.sq.earning.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class MineViewModelTest : AppTestBase() {
    /** Clears the LiveData, runs the call and waits for the backend's answer to land in it. */
    private fun <T> fetch(data: MutableLiveData<T>, call: () -> Unit): T {
        data.value = null
        call()
        waitUntil { data.value != null }
        return data.value!!
    }

    /** ToastUtils shows its text in its own view; the plain toasts carry it themselves. */
    private fun toast() = ShadowToast.getLatestToast()?.let {
        ShadowToast.getTextOfLatestToast() ?: it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun coinsAreEarnedSignedLoggedAndWithdrawnAfterBindingWeChat() {
        val provider = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())
        // the app's own login stores the token and the WeChat app id the bind call sends
        provider[SplashViewModel::class.java].getInitDataLogin()
        waitUntil { getMMKVString("wx_app_id").isNotEmpty() }
        val vm = provider[MineViewModel::class.java]

        val info = fetch(vm.baseInfo) { vm.baseInfo() }
        assertEquals(listOf(getMMKVString("userId"), 100, false), listOf(info.uid, info.coin, info.isBindWx))

        val video = fetch(vm.rewardBean) { vm.getRewardByActivity(null, "t-1", "1000", "video") }
        // The video reward pays 5000, so the total is 100 + 5000 = 5100.
        assertEquals(5000 to 5100, video.coin to video.totalCoin)
        assertEquals(listOf(0, false, 10), fetch(vm.signPreData) { vm.getHundredSignPreData() }.let {
            listOf(it.signDays, it.todaySigned, it.rewards[0])
        })
        assertEquals(10, fetch(vm.rewardBean) { vm.getRewardByActivity(null, "t-2", "0", "sign") }.coin)
        assertEquals(1 to true, fetch(vm.signPreData) { vm.getHundredSignPreData() }.let { it.signDays to it.todaySigned })
        // Newest first: the sign reward is listed above the earlier video reward.
        assertEquals(listOf("sign" to 10, "video" to 5000),
            fetch(vm.mRewardLog) { vm.getHundredRewardLog() }.map { it.activityName to it.coin })

        val offer = fetch(vm.coinWithdrawData) { vm.getCoinWithdrawData() }
        // 5110 = 100 starting coins + 5000 from the video + 10 from signing in.
        assertEquals(listOf(5110, "0.3", false), listOf(offer.coin, offer.amounts[0], offer.isBindWx))
        // withdrawing before WeChat is bound is refused and says nothing
        vm.submitCoinWithdraw("3000", "0.3")
        // The refusal shows only in the NetCallBack log, and toast() stays null.
        waitUntil { ShadowLog.getLogsForTag("NetCallBack").any { it.msg.contains("请先绑定微信") } }
        assertEquals(null, toast())

        assertEquals(true, fetch(vm.bindWxStatus) { vm.bindWx("code-8888") })
        assertEquals("绑定成功", toast())
        vm.submitCoinWithdraw("3000", "0.3")
        waitUntil { toast() == "提交成功" }
        assertEquals(listOf("提现0.3元" to -3000, "sign" to 10, "video" to 5000, "新人奖励" to 100),
            fetch(vm.mListCoinLogData) { vm.getUserCoinLog() }.map { it.title to it.coin })
        // 2110 = 5110 − 3000 withdrawn; the nickname ends with the digits of the bind code.
        assertEquals(listOf(2110, true, "微信用户8888"), fetch(vm.baseInfo) { vm.baseInfo() }.let {
            listOf(it.coin, it.isBindWx, it.wxNickName)
        })

        assertEquals(false, fetch(vm.bindWxStatus) { vm.unbindAccount() })
        assertEquals("取消绑定成功", toast())
    }

    @Test
    fun wechatBindIsIgnoredWhilePendingAndCanBeRetriedAfterFailure() {
        Screens.started()
        val vm = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())[MineViewModel::class.java]
        vm.bindWx("") // no auth code: refused
        vm.bindWx("wx-code-7788") // ignored while the first is pending
        // bindWxPost is the pending flag; once it clears, neither call has set a status.
        waitUntil { !vm.bindWxPost }
        assertNull(vm.bindWxStatus.value)
        vm.bindWx("wx-code-7788")
        // A retry after the failed call binds.
        waitUntil { vm.bindWxStatus.value == true && !vm.bindWxPost }
        vm.unbindAccount() // leaves the backend's user as the other test expects it
        waitUntil { vm.bindWxStatus.value == false }
    }
}
