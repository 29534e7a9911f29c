/*
 * Checks that OptimizeViewModel, taken from a MySettingActivity's ViewModelProvider, fetches the
 * wifi pre-data from the backend as a one-entry list with the value 36.
 */
package com.sq.bus_search_module

import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.mine.MySettingActivity
import com.sq.common_module.common.bean.WifiPreBean
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class OptimizeViewModelTest : AppTestBase() {
    @Test
    fun wifiPreDataArrivesFromTheBackend() {
        val vm = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())[OptimizeViewModel::class.java]
        vm.getWifiPreData()
        // Waits for the first non-null value, then compares the whole bean.
        waitUntil { vm.wifiPreData.value != null }
        assertEquals(WifiPreBean(listOf("IS_WIFI_GUARD"), 36), vm.wifiPreData.value)
    }
}
