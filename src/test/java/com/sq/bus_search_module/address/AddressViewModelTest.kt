/*
 * Follows and unfollows a city through AddressViewModel against the backend, reading the listed
 * city names after each change; Screens.started logs in first.
 */
package com.sq.bus_search_module.address

import androidx.lifecycle.ViewModelProvider
import com.sq.bus_search_module.Screens
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AddressViewModelTest : AppTestBase() {
    @Test
    fun followedCitiesAreAddedListedWithTheCurrentCityAndDeleted() {
        Screens.started()
        val vm = ViewModelProvider(Robolectric.buildActivity(SelectCityActivity::class.java).setup().get())[AddressViewModel::class.java]
        val cities = { vm.cityListData.value?.map { it.city } }

        vm.getCityListData("北京市")
        waitUntil { cities() == listOf("北京") } // the current city comes first, followed or not
        // Follows region code 53, which the list then shows as 杭州 after the current city.
        vm.addCityListData("53")
        waitUntil { vm.addCity.value == true }
        vm.getCityListData("北京市")
        waitUntil { cities() == listOf("北京", "杭州") }
        vm.deleteCityListData("53")
        waitUntil { vm.deleteCity.value == true }
        vm.getCityListData("北京市")
        waitUntil { cities() == listOf("北京") }
        // The first entry keeps region code 73, the id stored with 北京市.
        assertEquals("73", vm.cityListData.value!![0].regionCode)
    }
}
