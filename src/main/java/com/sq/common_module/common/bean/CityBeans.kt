/*
 * Data holders for the city check, the city picker grouped by letter, followed cities with their
 * weather, subway images and district search. Every field has a default value, so each class also
 * gets a no-argument constructor and a field missing from the answer keeps its default.
 */
package com.sq.common_module.common.bean

data class VerifyCityBean(val cityId: String = "", val cityName: String = "")

data class CityNameBean(val cityName: String = "", val cityId: String = "")

/** One letter group of the city list. */
data class RegionData(val nameFirst: String = "", val list: List<CityNameBean> = emptyList())

data class SelectCityBean(
    val letterData: List<String> = emptyList(),
    val sourceData: List<RegionData> = emptyList()
)

/** A followed city with its weather; leader is the province. */
data class CityListBean(
    val regionCode: String? = null,
    val leader: String? = null,
    val city: String? = null,
    val nowTem: String? = null,
    val wea_img: String? = null,
    val wea: String? = null,
    val maxTem: String? = null,
    val minTem: String? = null
)

/**
 * BaseViewModel publishes lists of these. subwayImg is passed on as the string it arrives as.
 */
data class SubWayNewBean(val cityName: String = "", val subwayImg: String = "")

/** District search answer (AMap-like). */
data class BaseDistrictsBean(
    val status: String = "",
    val info: String = "",
    val districts: List<DistrictsBean> = emptyList()
)

data class DistrictsBean(
    val adcode: String = "",
    val citycode: String = "",
    val name: String = "",
    val center: String = "",
    val level: String = ""
)
