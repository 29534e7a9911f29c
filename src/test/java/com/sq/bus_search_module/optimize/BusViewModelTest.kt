/*
 * Checks BusViewModel.getDistrictInfo. A known keyword publishes its matched district, while a
 * miss, a 404 and a refused connection each publish an empty list rather than nothing. The
 * bus.district.baseUrl property redirects the search and is cleared after each test.
 */
package com.sq.bus_search_module.optimize

import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.mine.MySettingActivity
import com.sq.common_module.common.bean.DistrictsBean
import com.sq.earning.AppTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BusViewModelTest : AppTestBase() {
    @After
    fun backToBackend() {
        // Without clearing, a later test would still search the broken address.
        System.clearProperty("bus.district.baseUrl")
    }

    @Test
    fun districtSearchFindsTheCityAndPublishesAnEmptyListOnMissesAndErrors() {
        val vm = ViewModelProvider(Robolectric.buildActivity(MySettingActivity::class.java).setup().get())[BusViewModel::class.java]
        // Nulls the LiveData first, so the wait ends only on this search's answer.
        val search = { keywords: String ->
            vm.districtsData.value = null
            vm.getDistrictInfo("key-1", keywords)
            waitUntil { vm.districtsData.value != null }
            vm.districtsData.value!!
        }
        assertEquals(listOf(DistrictsBean("330100", "0571", "杭州市", "120.155070,30.274084", "city")), search("杭州"))
        assertEquals(emptyList<DistrictsBean>(), search("火星"))
        // the service answers 404
        System.setProperty("bus.district.baseUrl", System.getProperty("bus.api.baseUrl") + "gone/")
        assertEquals(emptyList<DistrictsBean>(), search("杭州"))
        // nothing listens there
        System.setProperty("bus.district.baseUrl", "http://127.0.0.1:1/")
        assertEquals(emptyList<DistrictsBean>(), search("杭州"))
    }
}
