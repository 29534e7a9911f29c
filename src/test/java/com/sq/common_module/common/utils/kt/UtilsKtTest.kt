/*
 * Checks the MMKV helpers in both call forms, value first with the key as argument and key as
 * receiver, including default values for missing keys. Also checks that each MyActivityUtils route
 * starts its activity with its extras.
 */
package com.sq.common_module.common.utils.kt

import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.address.SelectCityActivity
import com.sq.common_module.common.base.BaseWebActivity
import com.sq.earning.AppTestBase
import com.sq.earning.splash.SplashTwiceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class UtilsKtTest : AppTestBase() {
    @Test
    fun mmkvHelperFormsReadEachOthersValuesAndMissingKeysGiveDefaults() {
        // Each value is read back with the other form than the one that saved it; for example
        // city_id is saved through a receiver and read through an argument.
        saveMMKVString("北京市", "city")
        "73".saveMMKVString("city_id")
        true.saveMMKVBool("agreed")
        saveMMKVInt(3, "n")
        5L.saveMMKVLong("t")
        assertEquals(listOf("北京市", "73", true, 3, 5L), listOf("city".getMMKVString(), getMMKVString("city_id"), getMMKVBool("agreed"), "n".getMMKVInt(), getMMKVLong("t")))
        // A key never saved gives an empty string, false, 0 and 0L.
        assertEquals(listOf("", false, 0, 0L), listOf(getMMKVString("x"), "x".getMMKVBool(), getMMKVInt("x"), "x".getMMKVLong()))
    }

    @Test
    fun routesStartTheirScreensWithTheirExtras() {
        MyActivityUtils.toHomeSplashActivity(2)
        MyActivityUtils.toMainActivity(0, 1)
        MyActivityUtils.startBaseWebViewActivity("隐私政策", "http://h/p", false)
        MyActivityUtils.toSelectCityActivity()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The sequence stops at the first null; reversed, the list follows the order of the four
        // calls above, as the expected classes show.
        val started = generateSequence { app.nextStartedActivity }.toList().reversed()
        assertEquals(listOf(SplashTwiceActivity::class, TaskMainActivity::class, BaseWebActivity::class, SelectCityActivity::class).map { it.java.name },
            started.map { it.component?.className })
        // toHomeSplashActivity(2) puts 2 in "jump", and toMainActivity(0, 1) puts its second
        // argument, 1, there.
        assertEquals(listOf(2, 1, "隐私政策"), listOf(started[0].getIntExtra("jump", 0), started[1].getIntExtra("jump", 0), started[2].getStringExtra("title")))
    }
}
