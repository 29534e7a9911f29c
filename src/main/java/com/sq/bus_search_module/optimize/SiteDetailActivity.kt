/*
 * Shows one bus line as seen from a chosen stop: it reads the line, stop and location from the
 * launching intent, asks BusViewModel for the line detail, and fills the header, the station
 * strip, the history list, the map and the arrival status from the observed result. The map has
 * two parts. initHuaweiMap creates the MapView and requests it asynchronously, and onMapReady
 * later stores hmap, so a result that arrives before the map is ready does not move the camera.
 * The lifecycle overrides pass each event on to the MapView. The reverse toggle flips isFx and
 * requests the line again, using the reverse line id that the first response supplied.
 */
package com.sq.bus_search_module.optimize

import com.sq.common_module.common.base.BaseActivity
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.SettingsClient
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.LatLng
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sq.bus_search_module.R
import com.sq.bus_search_module.bean.SiteHisListBean
import com.sq.bus_search_module.databinding.ActivitySiteDetailBinding
import com.sq.bus_search_module.tab.adapter.SiteDetailAdapter
import com.sq.common_module.common.ad.CityInfo
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.bean.BusLineDetail
import com.sq.common_module.common.bean.BusList
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.Station
import com.sq.common_module.common.event.SearchBusLineEvent
import com.sq.common_module.common.utils.DistanceUtils
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.showView
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.common.widget.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class SiteDetailActivity : BaseActivity<ActivitySiteDetailBinding>(), OnMapReadyCallback {
    private val busViewModel: BusViewModel by viewModels()
    /**
     * Read once when the activity is constructed, so a city change made while this screen is open
     * is not picked up by later requests.
     */
    private var cityId = getMMKVString("city_id")
    private val mAdapter: SiteDetailAdapter by lazy { SiteDetailAdapter() }
    /**
     * Stays empty until the first observed response fills it, and is sent instead of busLineStrId
     * while isFx is true.
     */
    private var otherLineStrId = ""
    private var busLineStrId = ""
    private var busLineNum = ""
    private var busStaName = ""
    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Multiplied by the number of stops remaining in setBusLine to estimate the minutes until a
     * bus arrives.
     */
    private var aveMin = 0.0 // 每站平均耗时（分钟）
    private lateinit var settingsClient: SettingsClient
    private var hmap: HuaweiMap? = null
    private var mMapView: MapView? = null
    private var isFx = false // 是否反向
    override fun setLayout(): Int {
        return R.layout.activity_site_detail
    }

    /**
     * Holds the bundle from onCreate so initHuaweiMap can restore map state from initView, which
     * receives no bundle.
     */
    private var mSavedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the field is already populated during any setup the
        // base onCreate performs.
        mSavedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state goes into a nested bundle under the same key that initHuaweiMap reads
        // back.
        mMapView?.onSaveInstanceState(Bundle().also { outState.putBundle("MapViewBundleKey", it) })
    }

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        settingsClient = LocationServices.getSettingsClient(this)
        // A missing extra becomes the text "null" through toString, not an empty string, so the
        // empty check in the refresh listener does not catch it.
        busLineStrId = intent.getStringExtra("busLineStrId").toString()
        busLineNum = intent.getStringExtra("busLineNum").toString()
        busStaName = intent.getStringExtra("busStaName").toString()
        longitude = intent.getDoubleExtra("longitude", 0.0)
        latitude = intent.getDoubleExtra("latitude", 0.0)
        aveMin = intent.getDoubleExtra("aveMin", 0.0)
        // A caller passing 0 gets a random per-stop time from 3.0 up to, but not including, 5.0
        // minutes.
        if (aveMin == 0.0) {
            aveMin = Random.nextDouble(3.0, 5.0)
        }
        mBindView.rySiteDetail.apply {
            val typeLayoutManager = LinearLayoutManager(this@SiteDetailActivity)
            typeLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = typeLayoutManager
            adapter = mAdapter

        }
        initHuaweiMap(mSavedInstanceState)
        showFullAd()
    }

    /**
     * The MapView must receive onCreate with its saved bundle before getMapAsync, and the result
     * is delivered later to onMapReady on this activity.
     */
    private fun initHuaweiMap(savedInstanceState: Bundle?) {
        mMapView = mBindView.homeMap
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }
        mMapView?.onCreate(mapViewBundle)
        mMapView?.getMapAsync(this)

    }

    /**
     * Each call builds a new LoadingDialog, and the line id depends on the current isFx value, so
     * toggling and refreshing always request the direction currently shown.
     */
    override fun initRequest() {
        Log.i("djhgjgkd", "initRequest: $isFx---$otherLineStrId---$busLineStrId")
        busViewModel.getBusLineDetail(
            cityId,
            if (isFx) otherLineStrId else busLineStrId,
            busLineNum,
            busStaName, LoadingDialog(this)
        )
    }

    @Inject
    lateinit var fullAdUtils: FullAdUtils
    /**
     * The close callback is empty, so dismissing the ad triggers nothing further on this screen.
     */
    private fun showFullAd() {
        fullAdUtils.showFullAd(
            0,
            this,
            "",
            "wifiTaskMain",
            object : FullCallBack {
                override fun closeFullAd() {
                }
            }
        )
    }

    /**
     * Assigned only inside the observer, before addHisSite reads it, so calling addHisSite earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var station: Station
    /**
     * Skips screens opened from history. Otherwise it appends a SiteBean only when no saved entry
     * has the same busLineStrId, then persists the whole list through setSearchListBean. The check
     * uses the forward id even when the reverse direction is shown.
     */
    private fun addHisSite(busLineDetail: BusLineDetail) {
        if (intent.getBooleanExtra("isHisSite", false)) {
            return
        }
        val singleBean = SiteHisListBean.getInstance(this)
        var isNew = true
        for (i in 0 until singleBean.historyList.size) {
            val bean = singleBean.historyList[i]
            if (busLineStrId == bean.bus_linestrid) {
                isNew = false
            }
        }
        if (isNew) {
            // Stores the line name, number, id, the selected stop's name, the terminus, the fare
            // and the first and last times.
            val bean: SiteBean =
                SiteBean(
                    busLineDetail.lineinfo.bus_staname, // 线路名称
                    busLineNum,
                    busLineStrId,
                    station.bus_staname,
                    busLineDetail.lineinfo.end_sta, busLineDetail.lineinfo.bus_money,
                    busLineDetail.lineinfo.fir_time, busLineDetail.lineinfo.end_time

                )
            singleBean.historyList.add(bean)
            singleBean.setSearchListBean(this, singleBean)
        }
    }

    override fun initLiveData() {
        busViewModel.busLineDetail.observe(this) {
            // The refresh spinner is stopped even when the emitted value is null.
            mBindView.srlLayout.finishRefresh()
            it?.apply {
                // 反向线路id为空时取返回的反向线路id
                if (TextUtils.isEmpty(otherLineStrId)) {
                    otherLineStrId = lineinfo.other_lineid
                }
                mBindView.siteDetailName.text = lineinfo.bus_staname
                mBindView.siteDetailStart.text = lineinfo.sta_sta
                mBindView.siteDetailEnd.text = lineinfo.end_sta
                // Any existing yuan sign is stripped and exactly one is appended, so "2元" and "2"
                // both give " 票价：2元", and a null fare shows 2元.
                val money = if (lineinfo.bus_money != null) {
                    if (lineinfo.bus_money.contains("元")) {
                        " 票价：" + lineinfo.bus_money.replace("元", "") + "元"
                    } else {
                        " 票价："+lineinfo.bus_money + "元"
                    }
                } else {
                    " 票价：" + "2元"
                }
                // Coordinates are stored as "lng;lat". A split that does not give exactly two
                // parts, at either end, makes the distance 0.0, and unparsable numbers become 0.0.
                val start = stations[0].lng_lat.split(";")
                val end = stations[stations.size - 1].lng_lat.split(";")
                val distance = if (start.size == 2 && end.size == 2) {
                    DistanceUtils.getDistances(
                        start[0].toDoubleOrNull() ?: 0.0,
                        start[1].toDoubleOrNull() ?: 0.0,
                        end[0].toDoubleOrNull() ?: 0.0,
                        end[1].toDoubleOrNull() ?: 0.0
                    )
                } else {
                    0.0
                }
                // A zero distance drops the whole "全程" segment from the header instead of showing
                // 0 km.
                val distanceStr = if (distance != 0.0) "丨全程：" + distance + "公里" else ""
                mBindView.siteDetailTime.text =
                    "首：" + lineinfo.fir_time + " 末：" + lineinfo.end_time + distanceStr + "丨" + money
                mAdapter.setList(stations)
                // 找到距离最近的点位，设置选中
                if (longitude > 0.0) {
                    station = DistanceUtils.getMinDistances(longitude, latitude, stations)
                } else {
                    val posIndex = stations.size / 2

                    station = stations[posIndex]
                    station.pos = posIndex
                }
                // Runs only after station is assigned, because addHisSite reads
                // station.bus_staname.
                addHisSite(this)
                // A stop with a 0.0 latitude or longitude falls back to the city position. The
                // camera zooms to level 15, but only if onMapReady has already stored hmap.
                if (!TextUtils.isEmpty(station.lng_lat)) {
                    var lat = station.lng_lat.split(";")[1].toDouble()
                    var lng = station.lng_lat.split(";")[0].toDouble()
                    if (lat == 0.0 || lng == 0.0) { // 默认取城市位置
                        lat = CityInfo.latitude
                        lng = CityInfo.longitude
                    }
                    val bounds = LatLng(lat, lng)
                    hmap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            bounds, 15f
                        )
                    )

                }
                mBindView.tvSiteName.text = station.bus_staname
                // Receives each bus's dis_stat and is passed to the adapter together with the
                // selected stop's position, so the strip can mark both.
                val list = mutableListOf<Int>()
                // With no buses, the current stop is marked and the status shows waiting.
                if (buses == null || buses.size == 0) {
                    mAdapter.setCurrentPosition(list, station.pos)
                    setBusLine(null)
                } else {
                    for (i in 0 until buses.size) {
                        list.add(buses[i].dis_stat)
                    }
                    mAdapter.setCurrentPosition(list, station.pos)

                    L.i("bjkhiufyiu", "initLiveData: $list")
                    // 计算车辆到站信息
                    val busList = DistanceUtils.getBusTime(station.pos, buses)
                    setBusLine(busList)


                }


            }
        }
    }


    /**
     * Shows a status from the first entry's siteType: 1 is waiting, 2 is en route, 3 has arrived
     * and 4 is arriving soon. Any other value leaves the previous text, colour and animation
     * unchanged. A null or empty list is treated the same as 1.
     */
    private fun setBusLine(busList: List<BusList>?) {
        if (busList == null || busList.size == 0) {
            mBindView.busDes.text = "等待发车"
            mBindView.busDes.setTextColor(Color.parseColor("#2BD656"))
            mBindView.ivTopSvg.hideView()
            return
        }
        when (busList[0].siteType) {
            1 -> {
                mBindView.busDes.text = "等待发车"
                mBindView.busDes.setTextColor(Color.parseColor("#2BD656"))
                mBindView.ivTopSvg.hideView()
            }

            2 -> {
                mBindView.ivTopSvg.showView()
                // The animation is decoded from assets on every update. onError is empty, so after
                // a failed decode the view stays visible with whatever drawable it had before.
                SVGAParser(this).decodeFromAssets(
                    "wifi_icon.svga", object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            val drawable = SVGADrawable(videoItem)
                            mBindView.ivTopSvg.setImageDrawable(drawable)
                            mBindView.ivTopSvg.startAnimation()
                        }

                        override fun onError() {
                        }
                    },
                    null
                )
                // Minutes are truncated, not rounded: 3 stops at 4.2 minutes each gives 12.6,
                // shown as "12分钟·3站".
                mBindView.busDes.text =
                    "${(busList[0].siteNum * aveMin).toInt()}分钟·${busList[0].siteNum}站"
                mBindView.busDes.setTextColor(Color.parseColor("#0185FF"))
            }

            3 -> {
                mBindView.busDes.text = "已到站"
                mBindView.busDes.setTextColor(Color.parseColor("#FF6C02"))
                mBindView.ivTopSvg.hideView()
            }

            4 -> {
                mBindView.busDes.text = "即将到站"
                mBindView.busDes.setTextColor(Color.parseColor("#FF0202"))
                mBindView.ivTopSvg.hideView()
            }
        }


    }

    override fun initClick() {
        mBindView.srlLayout.setOnRefreshListener {
            // Without a line id the refresh ends at once and no request is sent.
            if (busLineStrId.isEmpty()) {
                mBindView.srlLayout.finishRefresh()
                return@setOnRefreshListener
            }
            initRequest()
        }
        mBindView.ivBack.singleClick {
            // Posts the forward line's values even when the reverse direction is shown, the same
            // as onBackPressed.
            EventBus.getDefault()
                .post(SearchBusLineEvent(busLineStrId, busLineNum, busStaName))
            finish()
        }
        mBindView.ivHx.singleClick {
            // If no response has arrived yet, otherLineStrId is still empty and that empty id is
            // what the reverse request sends.
            isFx = !isFx
            initRequest()
        }
    }

    /**
     * The lifecycle overrides pass each event to the MapView, which the map SDK requires in order
     * to manage its rendering.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }


    override fun onStop() {
        super.onStop()
        mMapView?.onStop()
    }

    override fun onStart() {
        super.onStart()
        mMapView?.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onBackPressed() {
        EventBus.getDefault()
            .post(SearchBusLineEvent(busLineStrId, busLineNum, busStaName))
        finish()

    }

    /**
     * The my-location layer, location button and zoom controls are switched off only when a
     * location permission is granted. Otherwise the map keeps its default settings.
     */
    override fun onMapReady(map: HuaweiMap?) {
        hmap = map
        if (PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            hmap?.isMyLocationEnabled = false
            hmap?.uiSettings?.isMyLocationButtonEnabled = false
            hmap?.uiSettings?.isZoomControlsEnabled = false

        }

    }

    companion object {
        /**
         * The extra keys here must match the ones initView reads. isHisSite is read only by
         * addHisSite, to avoid adding the line to history a second time.
         */
        fun startToSiteDetailActivity(
            context: Context,
            busLineStrId: String,
            busLineNum: String,
            busStaName: String,
            longitude: Double,
            latitude: Double,
            aveMin: Double,
            isHisSite: Boolean
        ) {
            val intent = Intent(context, SiteDetailActivity::class.java)
            intent.putExtra("busLineStrId", busLineStrId)
            intent.putExtra("busLineNum", busLineNum)
            intent.putExtra("busStaName", busStaName)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            intent.putExtra("aveMin", aveMin)
            intent.putExtra("isHisSite", isHisSite)
            context.startActivity(intent)
        }
    }
}
