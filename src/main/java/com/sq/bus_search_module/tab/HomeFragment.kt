/*
 * Shows the home tab of a bus-search screen: a map with the user's position, a card with live
 * arrivals for one chosen bus line, and two tabs listing hot nearby sites and saved history. On
 * start it checks location permission; with permission it shows the map, loads hot lines for the
 * stored city and takes a location fix, which places a marker and is geocoded to check that the
 * stored city still matches. Results come back through BusViewModel LiveData observed in
 * initLiveData. City changes and line choices made in other screens arrive as EventBus events. The
 * map view gets its lifecycle calls forwarded from this fragment's own callbacks.
 */
package com.sq.bus_search_module.tab

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.SettingsClient
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sq.bus_search_module.R
import com.sq.bus_search_module.address.SelectCityActivity
import com.sq.bus_search_module.bean.SiteHisListBean
import com.sq.bus_search_module.databinding.FragmentHomeBinding
import com.sq.bus_search_module.dialog.ChangeCityDialogFragment
import com.sq.bus_search_module.dialog.DeleteDialogFragment
import com.sq.bus_search_module.dialog.HomeTipDialogFragment
import com.sq.bus_search_module.dialog.LocalPermDialogFragment
import com.sq.bus_search_module.optimize.BusViewModel
import com.sq.bus_search_module.optimize.SearchActivity
import com.sq.bus_search_module.optimize.SiteDetailActivity
import com.sq.bus_search_module.tab.adapter.HisHomeAdapter
import com.sq.bus_search_module.tab.adapter.HomeAdapter
import com.sq.bus_search_module.utils.GPSUtil
import com.sq.common_module.common.ad.CityInfo
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.bean.BusLineDetail
import com.sq.common_module.common.bean.BusList
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.SiteBeanList
import com.sq.common_module.common.bean.Station
import com.sq.common_module.common.event.SearchBusLineEvent
import com.sq.common_module.common.event.UpdateCityEvent
import com.sq.common_module.common.utils.BusPermissionUtils
import com.sq.common_module.common.utils.DistanceUtils
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.initLinearRecycler
import com.sq.common_module.common.utils.kt.saveMMKVParcelable
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.showView
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.common.widget.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects both ad helpers. initView builds the adapters with them, and onDestroy releases
 * them.
 */
@AndroidEntryPoint
class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>(),OnMapReadyCallback{
    private val busViewModel: BusViewModel by viewModels()
    private var isFirstLocal = true
    private var mAdapter: HomeAdapter?=null
    override fun setLayout(): Int  = R.layout.fragment_home
    private var needShowFull = false
    @Inject
    lateinit var fullAdUtils: FullAdUtils
    @Inject
    lateinit var feedAdUtils: FeedAdUtils
    private var mHisAdapter: HisHomeAdapter?=null
    /**
     * Read once from MMKV when the fragment is constructed. updateCityEvent and the verifyCityBean
     * observer keep them in step with storage afterwards.
     */
    private var cityName = getMMKVString("city")
    private var cityId = getMMKVString("city_id")
    /**
     * The selected line, set only by searchBusLineEvent. While busLineStrId is empty,
     * pull-to-refresh just stops the spinner.
     */
    private var busLineStrId = ""
    private var busLineNum = ""
    private var busStaName = ""
    private var busDetail: BusLineDetail? = null
    /**
     * Assigned in the busLineDetail observer before its first use in that same block.
     */
    private lateinit var station: Station
    /**
     * True while the history tab is shown, false for the nearby tab. Refresh and the history tab
     * click both check it.
     */
    private var isHisShow = false

    companion object{
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun initView() {
        // Paired with the unregister in onDestroy, so events are received for the whole life of
        // the fragment.
        EventBus.getDefault().register(this)
        settingsClient = LocationServices.getSettingsClient(requireContext())
        // The adapters are null when no activity is attached, and the non-null assertions below
        // would then throw.
        mAdapter = activity?.let { HomeAdapter(feedAdUtils,it) }
        mHisAdapter = activity?.let { HisHomeAdapter(feedAdUtils,it) }
        mBindView.ryHome.initLinearRecycler(mAdapter!!)
        mBindView.ryHomeHis.initLinearRecycler(mHisAdapter!!)
        mBindView.tvSth.text = "审图号：GS(2024) 1955号"
        mBindView.tvFws.text = "送审单位：华为软件技术有限公司"
        // mSavedInstanceState was captured in onCreateView, so the map can restore its own state
        // here.
        initHuaweiMap(mSavedInstanceState)
        // Type 0 is the silent start path: without permission it shows the city tip dialog instead
        // of asking for location.
        startLocal(0)
        if(cityName.isNotEmpty()){
            mBindView.homeCity.text = cityName
        }
        mBindView.homeUserId. text = "ID:${getMMKVString("userId")}"
    }
    override fun initRequest() {

    }

    private lateinit var settingsClient: SettingsClient
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var mMapView: MapView? = null
    private var hmap: HuaweiMap? = null
    /**
     * Restores the map from the bundle that onSaveInstanceState stored under MAPVIEW_BUNDLE_KEY.
     * The map then loads asynchronously and calls onMapReady.
     */
    private fun initHuaweiMap(savedInstanceState: Bundle?) {
        mMapView = mBindView.homeMap
        val mapViewBundle = savedInstanceState?.getBundle(MAPVIEW_BUNDLE_KEY)
        mMapView?.onCreate(mapViewBundle)
        mMapView?.getMapAsync(this)
    }

    private fun LocalStart() {
        getCurrentLocation()
    }

    /**
     * Runs as a chain of callbacks: a location settings check, then the last known location, then
     * the map marker and camera move, then geocoding, and finally city verification. Each failure
     * ends the chain with a toast and changes no state.
     */
    private fun getCurrentLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        val builder = LocationSettingsRequest.Builder()
        // A default LocationRequest, used only to ask whether location settings allow a fix.
        builder.addLocationRequest(LocationRequest())
        val locationSettingsRequest = builder.build()

        settingsClient.let { settingsClient ->
            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener { response ->
                    val locationSettingsStates = response.locationSettingsStates
                    if (locationSettingsStates.isLocationUsable) {
                        // lastLocation can succeed with null when no fix is cached. The else
                        // branch below handles that case with a toast.
                        fusedLocationClient.lastLocation
                            .addOnSuccessListener { location: Location? ->
                                if (location != null) {
                                    // The raw fix is kept in CityInfo for distance and
                                    // detail-screen use. Only the converted pair is used to draw
                                    // on the map.
                                    CityInfo.latitude = location.latitude
                                    CityInfo.longitude = location.longitude

                                    val outDoorLatLon = GPSUtil.gps84_To_Gcj02(
                                        CityInfo.latitude,
                                        CityInfo.longitude
                                    )
                                    // Index 0 of the converted pair is taken as the latitude and
                                    // index 1 as the longitude.
                                    val latLng = LatLng(outDoorLatLon[0], outDoorLatLon[1])
                                        val markerOptions = MarkerOptions()
                                            .position(latLng)
                                            .icon(
                                                BitmapDescriptorFactory.fromResource(
                                                    R.drawable.ic_location
                                                )
                                            )
                                        // hmap is null until onMapReady. If the fix arrives first,
                                        // these calls are skipped, and onMapReady fetches the
                                        // location again.
                                        hmap?.addMarker(markerOptions)
                                        hmap?.moveCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                latLng,
                                                15f
                                            )
                                        )
                                        // The geocoder runs on an IO thread (it may wait on the
                                        // network) and answers on the main thread. A null result,
                                        // whether from no match or an exception, skips city
                                        // verification.
                                        val context = requireContext()
                                        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
                                            override fun doInBackground() = getAddressFromLocation(
                                                context,
                                                CityInfo.latitude,
                                                CityInfo.longitude
                                            )

                                            // The parameter hides the field of the same name, so
                                            // the stored city is read through this@HomeFragment.
                                            override fun onSuccess(cityName: String?) {
                                                if (cityName != null && isFirstLocal) {
                                                    // isFirstLocal is cleared only when a verification
                                                    // request is actually sent. While the geocoded city
                                                    // equals the stored one, later fixes can still
                                                    // trigger a check.
                                                    if (cityName != this@HomeFragment.cityName) {
                                                        busViewModel.getVerifyCity(cityName)
                                                        isFirstLocal = false
                                                    }
                                                }
                                            }
                                        })
                                }else ToastUtils.showLong("无法获取位置，请稍后重试")
                            }.addOnFailureListener {
                                Log.e("HuaweiLocation", "获取位置失败: ${it.message}")
                                ToastUtils.showLong("正在获取定位中，请稍后重试")
                            }

                    } else ToastUtils.showLong("请先开启位置信息")
                }
                .addOnFailureListener {
                    ToastUtils.showLong("正在获取定位中，请稍后重试")
                    Log.i("TAG", "checkLocationSetting onFailure:" + it.message)
                }
        }
    }

    override fun initClick() {
        // A refresh re-requests line detail only on the nearby tab with a line selected. Otherwise
        // it finishes at once so the spinner does not hang.
        mBindView.srlLayout.setOnRefreshListener {
            if(!isHisShow){
                if(busLineStrId.isNotEmpty()) netBusLine()else mBindView.srlLayout.finishRefresh()
            }else mBindView.srlLayout.finishRefresh()
        }
        mBindView.homeRefresh.singleClick { netBusLine() }
        mBindView.hotEmptyOpen.singleClick { toSearchActivity() }
        mBindView.tvSearch.singleClick {  toSearchActivity()}
        mBindView.homeCity.singleClick { toSelectCityActivity() }
        mBindView.llFjzd.singleClick {
            isHisShow = false
            switchFragment(0)
        }
        // Clicking while already on history returns early, so the full-screen ad is not shown
        // again. Each switch reloads the history list from storage.
        mBindView.historySites.singleClick {
            mBindView.srlLayout.finishRefresh()
            if(isHisShow) return@singleClick
            showFullAd()
            isHisShow = true
            switchFragment(1)
            siteHisListBean = SiteHisListBean.getInstance(activity)
            setSearchList()
        }
        // Type 1 shows the permission dialog when permission is missing.
        mBindView.homeEmptyOpen.singleClick{ startLocal(1) }
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as SiteBean
            context?.let {con->
                SiteDetailActivity.startToSiteDetailActivity(
                    con,
                    item.bus_linestrid,
                    item.bus_linenum,
                    item.bus_staname,
                    CityInfo.longitude,
                    CityInfo.latitude,
                    CityInfo.aveMin,
                    false
                )
            }
        }
        // Same as the hot-list click, except the last argument is true for entries opened from
        // history.
        mHisAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as SiteBean
            context?.let { con->
                SiteDetailActivity.startToSiteDetailActivity(
                    con,
                    item.bus_linestrid,
                    item.bus_linenum,
                    item.bus_staname,
                    CityInfo.longitude,
                    CityInfo.latitude,
                    CityInfo.aveMin,
                    true
                )
            }
        }
        mBindView.homeNoSearch.singleClick { toSearchActivity() }
        // Opens the card's line using the current selection fields, not an adapter item.
        mBindView.bgView.singleClick {
            context?.let { con->
                SiteDetailActivity.startToSiteDetailActivity(
                    con,
                    busLineStrId,
                    busLineNum,
                    busStaName,
                    CityInfo.longitude,
                    CityInfo.latitude,
                    CityInfo.aveMin,
                    false
                )
                }
        }
        // Clears both the stored and the in-memory history, then rebuilds the list, which now
        // takes the empty branch.
        mBindView.tvClear.singleClick {
            DeleteDialogFragment.show("历史记录删除后无法恢复",childFragmentManager,object:DeleteDialogFragment.CallBack{
                override fun onOpen() {
                    siteHisListBean.clearSearchListBean(activity)
                    siteHisListBean.historyList.clear()
                    setSearchList()
                }
            })
        }
    }



    /**
     * needShowFull arms a one-time full-screen ad. It is shown when the other screen answers with
     * an event.
     */
    private fun toSearchActivity() {
        needShowFull = true
        context?.let { SearchActivity.startToSearchActivity(it) }

    }

    private fun toSelectCityActivity() {
        needShowFull = true
        context?.let { SelectCityActivity.startToSelectCityActivity(it,1) }
    }

    /**
     * Assigned only in the history tab click. tvClear becomes visible only through setSearchList,
     * which runs after that assignment.
     */
    internal lateinit var siteHisListBean: SiteHisListBean
    /**
     * An ad placeholder SiteBean is inserted into a copy of the history so stored data stays
     * unchanged. With 3 entries the ad goes to index 2, giving entry, entry, ad, entry. With 1
     * entry it goes to index 1, after the entry. The empty case shows a feed ad in its own
     * container instead.
     */
    private fun setSearchList() {
        if(siteHisListBean.historyList ==null || siteHisListBean.historyList.size == 0){
            mBindView.llEmpty.showView()
            mBindView.ryHomeHis.hideView()
            mBindView.tvClear.hideView()
            activity?.let {
                feedAdUtils.showOtherSimpleFeed(it,mBindView.flAdContainer,"wifiThirdTab")
            }
        }else{
            mBindView.llEmpty.hideView()
            mBindView.tvClear.showView()
            mBindView.ryHomeHis.showView()
            val ad = SiteBean("信息流广告","","","","","","","")
            val siteBeans = ArrayList<SiteBean>()
            siteBeans.addAll(siteHisListBean.historyList)
            if (siteHisListBean.historyList.size>=2) {
                siteBeans.add(2, ad)
            }else siteBeans.add(1, ad)
            mHisAdapter?.setList(siteBeans)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCityEvent(result: UpdateCityEvent){
        cityId = getMMKVString("city_id")
        cityName = getMMKVString("city")
        mBindView.homeCity.text = cityName
        hotBusLine()
        if(needShowFull){
            showFullAd()
            needShowFull = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBusLineEvent(event: SearchBusLineEvent){
        busLineStrId = event.busLineStrId
        busLineNum = event.busLineNum
        busStaName = event.busStaName
        netBusLine()
        if(isHisShow){
            switchFragment(0)
            isHisShow = false
        }
        if(needShowFull){
            showFullAd()
            needShowFull = false
        }
    }

    private fun showFullAd() {
        activity?.let {
            // The close callback is empty, so closing the ad triggers no further action.
            fullAdUtils.showFullAd(0,it,"","wifiTaskMain",object :FullCallBack{
                override fun closeFullAd() {

                }

            })
        }
    }

    private fun hotBusLine(){
        busViewModel.getHotBusLine(cityId)
    }

    private fun netBusLine(){
        // The loading dialog is passed as null when no activity is attached.
        busViewModel.getBusLineDetail(cityId,busLineStrId,busLineNum,busStaName,activity?.let{LoadingDialog(it)})
    }



    override fun initLiveData() {
        // An empty cityId means the located city is not served. The user is then offered a manual
        // city choice. A different cityId replaces the stored city and reloads hot lines.
        busViewModel.verifyCityBean.observe(this){data->
            if(!TextUtils.isEmpty(data.cityId)){
                if(cityId != data.cityId){
                    saveMMKVString(data.cityId, "city_id")
                    saveMMKVString(data.cityName, "city")
                    cityId = data.cityId
                    cityName = data.cityName
                    mBindView.homeCity.text = cityName
                    hotBusLine()
                }
            }else{
                ChangeCityDialogFragment.show(childFragmentManager,object : ChangeCityDialogFragment.CallBack{
                    override fun onOpen() {
                        toSelectCityActivity()
                    }
                })
            }
        }
        // Every result ends a pending pull-to-refresh, including a null one. Only a non-null
        // result updates the card.
        busViewModel.busLineDetail.observe(this) { data ->
                mBindView.srlLayout.finishRefresh()
                if (data != null) {
                    busDetail=data
                    mBindView.homeNoSearch.hideView()
                    mBindView.bgView.showView()
                    mBindView.busLineName.text = data.lineinfo.bus_staname
                    mBindView.endSite.text = "开往 ${data.lineinfo.end_sta}"
                    L.i("dfsfsfsvv", "initLiveData111: ${CityInfo.longitude}")
                    // A positive longitude is treated as having a location. The nearest station is
                    // then chosen and its distance shown.
                    if ( CityInfo.longitude>0.0) {
                        station = DistanceUtils.getMinDistances(CityInfo.longitude, CityInfo.latitude, data.stations)
                        L.i("dfsfsfsvv", "initLiveData: $station")
                        if (station.distance > 0.0) {
                            // Below 1000 the distance shows as whole metres. Otherwise kilometres
                            // are taken by integer division, so 2500.7 becomes 2500 and then 2 KM.
                            // Above 1000 km the text is blanked.
                            if (station.distance<1000){
                                mBindView.siteDistance.text = "${station.distance.toInt()}米"
                            }else{
                                val km = station.distance.toInt()/1000
                                if(km>1000){
                                    mBindView.siteDistance.text = ""
                                }else{
                                    mBindView.siteDistance.text = "${km}KM"
                                }
                            }
                        }else{
                            mBindView.siteDistance.text = ""
                        }
                    } else {
                        // Without a location the middle station is used: with 9 stations, index 4.
                        // Its pos is set so getBusTime counts stops from it.
                        val site = data.stations.size / 2
                        station = data.stations[site]
                        station.pos = site
                        mBindView.siteDistance.visibility = View.INVISIBLE
                    }
                    mBindView.siteName.text = station.bus_staname
                    // getBusTime takes the chosen station's position and the bus list. busList[0]
                    // drives the main status line, and busList[1] drives the next-bus line.
                    val busList = DistanceUtils.getBusTime(station.pos, data.buses)
                    if (data.buses == null || data.buses.size == 0) {
                        mBindView.busDes.text = "等待发车"
                        mBindView.busDes.setTextColor(Color.parseColor("#2BD656"))
                        mBindView.ivTopSvg.hideView()
                        mBindView.busNext.text = "等待发车"
                    } else{
                        setBusLine(busList)
                        if(busList.size == 0){
                            mBindView.busDes.text = "等待发车"
                            mBindView.busDes.setTextColor(Color.parseColor("#2BD656"))
                            mBindView.ivTopSvg.hideView()
                            mBindView.busNext.text = "等待发车"
                        }else if(busList.size == 1){
                            mBindView.busNext.text = "下辆 等待发车"
                        }else {
                            // Minutes are stops times CityInfo.aveMin, truncated: 3 stops at 2.5
                            // minutes each gives 7 minutes.
                            mBindView.busNext.text = "下辆 ${(busList[1].siteNum * CityInfo.aveMin).toInt()}分钟·${busList[1].siteNum}站"
                        }
                    }
                }
}
        // The list is cached in MMKV under SiteBeanList before display, even when empty. When
        // non-empty, the ad placeholder goes to index 1, which is after the only item when there
        // is just one.
        busViewModel.siteHotData.observe(this){data->
            val siteBeanList = SiteBeanList(mutableListOf())
            siteBeanList.mutableList.addAll(data)
            saveMMKVParcelable(siteBeanList,"SiteBeanList")
            if(data.size>0){
                val ad = SiteBean("信息流广告","","","","","","","")
                val siteBeans = ArrayList<SiteBean>()
                siteBeans.addAll(data)
                siteBeans.add(1, ad)
                mAdapter?.setList(siteBeans)
                mBindView.hotSiteTv.showView()
                mBindView.ryHome.showView()
                mBindView.hotEmptyLl.hideView()
            }else{
                mBindView.hotSiteTv.hideView()
                mBindView.ryHome.hideView()
                mBindView.hotEmptyLl.showView()
            }
        }
    }

    //设置当前车辆状态
    private fun setBusLine(busList:List<BusList>?) {
        // Only the first bus decides the status. siteType 2 shows minutes and stops with the
        // animation. Types 1, 3 and 4 show fixed texts in their own colours. Any other value
        // leaves the previous text.
        if(busList==null || busList.size == 0) return
        if(busList[0].siteType == 1){//未发车
            mBindView.busDes.text = "等待发车"
            mBindView.busDes.setTextColor(Color.parseColor("#2BD656"))
            mBindView.ivTopSvg.hideView()
        }else if(busList[0].siteType == 2){
            mBindView.ivTopSvg.showView()
            initSVGA(mBindView.ivTopSvg)
            mBindView.busDes.text =
                "${(busList[0].siteNum * CityInfo.aveMin).toInt()}分钟·${busList[0].siteNum}站"
            mBindView.busDes.setTextColor(Color.parseColor("#0185FF"))
        }else if(busList[0].siteType == 3){
            mBindView.busDes.text = "已到站"
            mBindView.busDes.setTextColor(Color.parseColor("#FF6C02"))
            mBindView.ivTopSvg.hideView()
        }else if(busList[0].siteType == 4){
            mBindView.busDes.text = "即将到站"
            mBindView.busDes.setTextColor(Color.parseColor("#FF0202"))
            mBindView.ivTopSvg.hideView()
        }
    }

    /**
     * The asset is parsed again on every type-2 update. On error the view keeps whatever it showed
     * before.
     */
    private fun initSVGA(ivTopSvg: SVGAImageView) {
        val parser = SVGAParser(activity)
        parser.decodeFromAssets("wifi_icon.svga",object:SVGAParser.ParseCompletion{
            override fun onComplete(videoItem: SVGAVideoEntity) {
                ivTopSvg.setImageDrawable( SVGADrawable(videoItem))
                ivTopSvg.startAnimation()
            }

            override fun onError() {
            }
        },null)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun isNotFirst() {
        super.isNotFirst()
    }

    /**
     * Position 0 styles and shows the nearby tab, and 1 the history tab. Any other value hides
     * both.
     */
    private fun switchFragment(position: Int) {
        mBindView.tvNearbySites.setTextColor(if (position == 0) Color.parseColor("#006CFE") else Color.parseColor("#801457FF"))
        mBindView.tvNearbySites.typeface = if (position == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        mBindView.viewTypeOne.visibility = if (position == 0) View.VISIBLE else View.GONE
        mBindView.viewNearbySites.visibility =if (position == 0) View.VISIBLE else View.GONE
        mBindView.tvHistorySites.setTextColor(if (position == 1) Color.parseColor("#006CFE") else Color.parseColor("#801457FF"))
        mBindView.tvHistorySites.typeface = if (position == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        mBindView.viewTypeTwo.visibility = if (position == 1) View.VISIBLE else View.GONE
        mBindView.viewHistorySites.visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    private fun startLocal(type:Int) {
        // Both location permissions must be granted for the map path.
        if (!PermissionUtils.isGranted(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            mBindView.llLocal.showView()
            mBindView.homeMap.hideView()
            // The first-start tip is shown only while not_first_home is false in MMKV. Hot lines
            // still load for the stored city.
            if(type==0){
                hotBusLine()
                if(!getMMKVBool("not_first_home")){
                    HomeTipDialogFragment.show(childFragmentManager,object:HomeTipDialogFragment.CallBack{
                        override fun onOpen() {
                            toSelectCityActivity()
                        }

                    })
                }

                return
            }
            LocalPermDialogFragment.show(childFragmentManager,object:LocalPermDialogFragment.CallBack{
                override fun onOpen() {
                    // Once permission is granted, the callback re-runs with type 1 so the map path
                    // is taken.
                    BusPermissionUtils.getWiFiListPermission(activity, mBindView.localDes) {
                        startLocal(1)
                    }
                }

            })
        } else {
            mBindView.llLocal.hideView()
            mBindView.homeMap.showView()
            mBindView.tvSth.showView()
            mBindView.tvFws.showView()
            hotBusLine()
            LocalStart()
        }
    }

    override fun onResume() {
        super.onResume()
        mBindView.homeMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBindView.homeMap.onPause()
    }

    private var mSavedInstanceState: Bundle? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // Kept for initView, which runs later and passes it to the map.
        mSavedInstanceState = savedInstanceState
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("hfbjsbf", "onSaveInstanceState: 1111")
        // A fresh bundle is put into outState under MAPVIEW_BUNDLE_KEY and then filled by the map,
        // matching the read in initHuaweiMap.
        mBindView.homeMap.onSaveInstanceState(Bundle().also { outState.putBundle(MAPVIEW_BUNDLE_KEY, it) })
    }
    override fun onMapReady(huaweiMap: HuaweiMap) {
        hmap = huaweiMap
        if (PermissionUtils.isGranted(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            // The built-in my-location layer and button are off, since the fragment draws its own
            // marker.
            hmap?.isMyLocationEnabled = false
            val mUiSettings = hmap?.uiSettings
            mUiSettings?.isMyLocationButtonEnabled = false
            getCurrentLocation()
        }
    }

    /**
     * Blocking geocoder call, run only from the IO task. It returns the locality of the first
     * match. No match, a null list or any exception all yield null.
     */
    private fun getAddressFromLocation(context: Context, latitude: Double, longitude: Double): String? {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                return addresses[0].locality
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the map, the ad helpers and the EventBus registration made in initView.
        mBindView.homeMap.onDestroy()
        fullAdUtils.onDestroy()
        feedAdUtils.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
