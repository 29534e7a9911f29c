/*
 * Checks the WeatherUtils lookups that map weather codes, air-quality words, weekday numbers,
 * temperatures and UV values to resource names or texts. It also checks how the value stored under
 * "notifi_wea" picks the background and play icons.
 */
package com.sq.bus_search_module.utils

import com.sq.common_module.common.utils.SharedPreferUtil
import com.sq.earning.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class WeatherUtilsTest : AppTestBase() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resource ids are turned into entry names so the assertions read as resource names.
     */
    private fun name(id: Int) = app.resources.getResourceEntryName(id)

    @Test
    fun weatherCodesPickTheirIconsAndTexts() {
        // The last code, "mai", gets no icon of its own; both lookups fall back to the cloud
        // icons, as the expected lists show.
        val codes = listOf("qing", "yun", "wu", "yin", "yu", "bingbao", "xue", "shachen", "lei", "mai")
        assertEquals(listOf("home_qing", "home_yun", "home_wu", "home_yin", "home_yu", "home_bingbao", "home_xue",
            "home_shanchen", "home_lei", "home_yun"), codes.map { name(WeatherUtils.homeWeather(it)) })
        assertEquals(listOf("weather_qing", "weather_duoy", "weather_wu", "weather_yint", "weather_yut", "weather_bingb",
            "weather_xue", "weather_shanchen", "weather_lei", "weather_duoy"), codes.map { name(WeatherUtils.weather(it)) })
        val air = listOf("优", "良", "轻度污染")
        assertEquals(listOf("shape_oval_kqzl", "shape_oval_kqzl_min", "shape_oval_kqzl_cha", "air_good", "air_min", "air_bad",
            "air_quality1", "air_quality2", "air_quality3"),
            air.map { name(WeatherUtils.weatherKqzlBg(it)) } + air.map { name(WeatherUtils.weatherKqzl(it)) } +
                air.map { name(WeatherUtils.AirQualityIcon(it)) })
        // Both "7" and "0" give 周日, so either number for Sunday is accepted.
        assertEquals(listOf("周一", "周六", "周日", "周日"), listOf("1", "6", "7", "0").map { WeatherUtils.getDayOfWeek(it) })
        // Bands traced: 33 is 炎热 and 32 is 较热, so the top band starts above 32; 27 is still 较热, 21
        // is 较舒适 and 20 falls to 较冷.
        assertEquals(listOf("炎热", "较热", "较热", "较舒适", "较冷"), listOf(33, 32, 27, 21, 20).map { WeatherUtils.temMaxTg(it) })
        // The values 2, 5, 7 and 8 each land in a different one of four bands.
        assertEquals(listOf("微弱", "较弱", "较强", "很强"), listOf(2, 5, 7, 8).map { WeatherUtils.uvIndex(it) })
    }

    @Test
    fun storedWeatherPicksTheBackgroundAndPlayIcons() {
        // A lambda, so each call re-reads the stored value instead of reusing the first result.
        val icons = { listOf(WeatherUtils.bgWeather(app), WeatherUtils.iconPlay(app), WeatherUtils.iconPlaying(app)).map(::name) }
        val bright = listOf("home_bg1", "home_tip_play1", "home_tip_playing1")
        // With no value stored, the set-1 icons are used.
        assertEquals(bright, icons()) // nothing stored counts as cloudy
        SharedPreferUtil.put(app, "notifi_wea", "yu")
        assertEquals(listOf("home_bg2", "home_tip_play2", "home_tip_playing2"), icons())
        // The sand code goes back to set 1, so storing a value does not by itself switch icon
        // sets.
        SharedPreferUtil.put(app, "notifi_wea", "shachen")
        assertEquals(bright, icons())
    }
}
