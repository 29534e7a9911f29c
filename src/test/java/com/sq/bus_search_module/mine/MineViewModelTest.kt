package com.sq.bus_search_module.mine

import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.Screens
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class MineViewModelTest : AppTestBase() {
    @Test
    fun wechatBindIsGuardedWhilePendingRetriedAfterFailureAndUndone() {
        Screens.started()
        val vm = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())[MineViewModel::class.java]
        vm.bindWx("") // no auth code: refused
        vm.bindWx("wx-code-7788") // ignored while the first is pending
        waitUntil { !vm.bindWxPost }
        assertNull(vm.bindWxStatus.value)

        vm.bindWx("wx-code-7788")
        waitUntil { vm.bindWxStatus.value == true && !vm.bindWxPost }
        assertEquals("绑定成功", Screens.toast())
        vm.baseInfo()
        waitUntil { vm.baseInfo.value != null }
        assertEquals(true to "微信用户7788", vm.baseInfo.value!!.isBindWx to vm.baseInfo.value!!.wxNickName)

        vm.unbindAccount()
        waitUntil { vm.bindWxStatus.value == false }
        assertEquals("取消绑定成功", Screens.toast())
        vm.baseInfo()
        waitUntil { vm.baseInfo.value?.isBindWx == false }
        assertFalse(vm.bindWxPost)
    }
}
