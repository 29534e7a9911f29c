package com.sq.common_module.common.bean

import android.os.Parcel
import android.os.Parcelable

/** A bus line row (search, hot list, history). bus_staname is the line name, shown with "路". */
data class SiteBean(
    val bus_staname: String = "",
    val bus_linenum: String = "",
    val bus_linestrid: String = "",
    val bus_stastan: String = "",
    val bus_endstan: String = "",
    val bus_price: String? = null,
    val fir_time: String? = null,
    val end_time: String? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The first five fall back to empty
     * strings; the last three stay nullable.
     */
    constructor(p: Parcel) : this(
        p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(),
        p.readString().orEmpty(), p.readString().orEmpty(), p.readString(), p.readString(), p.readString()
    )

    override fun writeToParcel(p: Parcel, flags: Int) {
        // This order must match the Parcel constructor. A new field goes in at the same place in
        // both.
        listOf(bus_staname, bus_linenum, bus_linestrid, bus_stastan, bus_endstan, bus_price, fir_time, end_time)
            .forEach { p.writeString(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SiteBean> {
            override fun createFromParcel(p: Parcel) = SiteBean(p)
            override fun newArray(size: Int) = arrayOfNulls<SiteBean>(size)
        }
    }
}

/** The cached hot-line list, stored in MMKV. */
data class SiteBeanList(val mutableList: MutableList<SiteBean>) : Parcelable {
    /**
     * Written with writeTypedList and read back through SiteBean.CREATOR. Both ends must agree on
     * the element type.
     */
    override fun writeToParcel(p: Parcel, flags: Int) = p.writeTypedList(mutableList)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SiteBeanList> {
            // A null read gives an empty list, not null.
            override fun createFromParcel(p: Parcel) =
                SiteBeanList(p.createTypedArrayList(SiteBean.CREATOR) ?: mutableListOf())

            override fun newArray(size: Int) = arrayOfNulls<SiteBeanList>(size)
        }
    }
}

/**
 * The header of a BusLineDetail. Every field defaults to an empty string.
 */
data class LineInfo(
    val bus_staname: String = "",
    val sta_sta: String = "",
    val end_sta: String = "",
    val fir_time: String = "",
    val end_time: String = "",
    val bus_money: String = "",
    val other_lineid: String = ""
)

/** A stop; lng_lat is "lng;lat". pos and distance (metres) are filled on the device. */
data class Station(
    val lng_lat: String = "",
    val bus_staname: String = "",
    var pos: Int = 0,
    var distance: Double = 0.0
)

/** A running bus; dis_stat is the 0-based index of the stop it is at. */
data class Bus(val dis_stat: Int = 0)

/**
 * Answer of the line-detail call. Missing parts default to empty, so a bare answer gives no stops
 * and no buses.
 */
data class BusLineDetail(
    val lineinfo: LineInfo = LineInfo(),
    val stations: List<Station> = emptyList(),
    val buses: List<Bus> = emptyList()
)

/** A bus seen from one stop: siteType 1 not departed, 2 on the way, 3 arrived, 4 arriving; siteNum stops to go. */
data class BusList(val siteType: Int, val siteNum: Int)
