/*
 * Shows a subway map image for the user's city inside a WebView, with the city coming from
 * storage, from manual selection, or from the device location. The region list comes from
 * baseViewModel, and every redraw goes through getDistrictInfo, which matches cityName against
 * that list. startLocal checks the location permission, then either shows a prompt or gets a
 * location fix through HMS and geocodes it to a locality off the main thread. A locality that
 * differs from the stored city is sent to busViewModel, and the verified city is saved and drawn.
 * The EventBus registration in initView is paired with the unregister in onDestroy, and
 * updateCityEvent picks up city changes made elsewhere.
 */
package com.sq.bus_search_module.tab

import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.SettingsClient
import com.sq.bus_search_module.R
import com.sq.bus_search_module.address.SelectCityActivity
import com.sq.bus_search_module.databinding.FragmentMapBinding
import com.sq.bus_search_module.dialog.HomeTipDialogFragment
import com.sq.bus_search_module.dialog.LocalPermDialogFragment
import com.sq.bus_search_module.optimize.BusViewModel
import com.sq.bus_search_module.utils.LoadingPopupHelper
import com.sq.common_module.common.base.BaseFragment
import com.sq.common_module.common.base.BaseViewModel
import com.sq.common_module.common.bean.SubWayNewBean
import com.sq.common_module.common.event.UpdateCityEvent
import com.sq.common_module.common.utils.BusPermissionUtils
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.showView
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.common.utils.kt.MyActivityUtils
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

@AndroidEntryPoint
class MapFragment : BaseFragment<FragmentMapBinding>() {
    /**
     * Reassigned on every getCurrentLocation call and used only inside that call's callbacks.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val baseViewModel: BaseViewModel by viewModels()
    private val busViewModel: BusViewModel by viewModels()

    /**
     * Read from storage again in initView (a city may be chosen before the tab is first opened);
     * updateCityEvent and the city check refresh these from storage or the server.
     */
    private var cityName = getMMKVString("city")
    private var cityId = getMMKVString("city_id")
    /**
     * Set to false only when a geocoded city differs from cityName, so at most one verification
     * request is sent per fragment instance; later fixes only redraw.
     */
    private var isFirstLocal = true
    /**
     * Written by startLocal; updateCityEvent reads it to decide whether a city change should
     * redraw the map.
     */
    private var hasLocalPermission = false

    /**
     * Each emission from subwayImg is appended without clearing, so getDistrictInfo's firstOrNull
     * picks the earliest matching entry.
     */
    private val subwayList = mutableListOf<SubWayNewBean>()

    private lateinit var loadingPop: LoadingPopupHelper
    private lateinit var settingsClient: SettingsClient

    companion object {
        fun newInstance() = MapFragment()
    }

    override fun setLayout() = R.layout.fragment_map
    override fun initView() {
        // Without this registration, updateCityEvent never runs; it must be balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        mBindView.homeUserId.text = "ID:" + getMMKVString("userId")
        loadingPop = LoadingPopupHelper(requireContext())

        settingsClient = LocationServices.getSettingsClient(requireContext())

        cityName = getMMKVString("city")
        cityId = getMMKVString("city_id")
        // Type 0 marks the automatic start: without permission it only shows the first-launch hint
        // and never asks for the permission.
        startLocal(0)

        if (cityName.isNotEmpty()) {
            mBindView.homeCity.text = cityName
        }

        initWebViewSettings()
    }

    /**
     * JavaScript is enabled so the inline onerror handler in loadImageInWebView can run, and the
     * wide viewport with overview mode lets the viewport meta tag fit the image to the screen
     * width.
     */
    private fun initWebViewSettings() {
        val webSettings = mBindView.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.displayZoomControls = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // 页面适配视图
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
    }

    override fun initClick() {
        // 切换城市
        mBindView.homeCity.singleClick {
            activity?.let {
                SelectCityActivity.startToSelectCityActivity(it, 1)
            }
        }
        // The empty-state button passes type 1, so a missing permission leads to the permission
        // dialog instead of the hint.
        mBindView.homeEmptyOpen.singleClick {
            startLocal(1)
        }
    }

    override fun initRequest() {
        // 获取地铁数据
        baseViewModel.getSubwayImg()
    }

    override fun initLiveData() {
        // If this data arrives after the location flow has finished, this observer is what first
        // shows the map.
        baseViewModel.subwayImg.observe(this) {
            subwayList.addAll(it)

            getDistrictInfo()
        }

        busViewModel.verifyCityBean.observe(this) {
            loadingPop.dismissLoading()
            if (!it.cityId.isNullOrEmpty()) {
                // The stored city is already current, so no save and no redraw are needed; the
                // loading popup was dismissed just above.
                if (cityId == it.cityId) return@observe

                // The arguments are value then key, matching the keys read back in initView and
                // updateCityEvent.
                saveMMKVString(it.cityId, "city_id")
                saveMMKVString(it.cityName, "city")

                cityId = it.cityId
                cityName = it.cityName

                mBindView.homeCity.text = cityName

                getDistrictInfo()
            }
        }
    }

    /**
     * Redraws from the current cityName and subwayList, and does nothing while the location
     * permission is missing. If the list is still empty, it falls through to the empty state.
     */
    private fun getDistrictInfo() {
        if (!PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) return

        loadingPop.dismissLoading()

        // The match works by substring, so a cityName of "Shenzhen City" matches a region named
        // "Shenzhen"; the first match in list order wins.
        val matchedRegion = subwayList.firstOrNull { region ->
            cityName.contains(region.cityName)
        }
        if (matchedRegion != null) {
            mBindView.llLocal.hideView()
            mBindView.webView.showView()
            mBindView.llEmpty.hideView()

            loadImageInWebView(matchedRegion.subwayImg)
        } else {
            mBindView.llLocal.hideView()
            mBindView.webView.hideView()
            mBindView.llEmpty.showView()
        }
    }

    // 在WebView中加载图片
    private fun loadImageInWebView(imageUrl: String) {
        val html = """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <style>
                        body { margin: 0; padding: 0; background-color: #f5f5f5; }
                        img { 
                            width: 100%; 
                            height: auto; 
                            display: block; /* 去除图片底部空白 */
                            margin: 0 auto; /* 水平居中 */
                        }
                    </style>
                </head>
                <body>
                    <!-- 加载图片，添加加载失败的备选图 -->
                    <img src="${TextUtils.htmlEncode(imageUrl)}" 
                         onerror="this.src='https://picsum.photos/200/200?grayscale'">
                </body>
            </html>
        """.trimIndent()

        // 加载HTML（包含图片标签）
        mBindView.webView.loadDataWithBaseURL(
            null,
            html,
            "text/html",
            "UTF-8",
            null
        )
    }

    /**
     * Type 0 is the automatic call from initView, and type 1 is a user action or the retry after a
     * permission grant. Only the granted branch goes on to locate the device.
     */
    fun startLocal(type: Int) {
        // 权限检查
        if (!PermissionUtils.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            mBindView.llLocal.showView()
            mBindView.webView.hideView()
            mBindView.llEmpty.hideView()

            hasLocalPermission = false

            // 首次进入只弹提示，主动点击才申请权限
            if (type == 0) {
                if (!getMMKVBool("not_first_home")) {
                    // The hint's open action goes to city selection and does not request the
                    // permission.
                    HomeTipDialogFragment.show(childFragmentManager, object : HomeTipDialogFragment.CallBack {
                        override fun onOpen() {
                            MyActivityUtils.toSelectCityActivity()
                        }
                    })
                }
                return
            }

            LocalPermDialogFragment.show(childFragmentManager, object : LocalPermDialogFragment.CallBack {
                override fun onOpen() {
                    BusPermissionUtils.getWiFiListPermission(
                        activity,
                        mBindView.localDes
                    ) {
                        // Once the permission is granted, the retry takes the granted branch
                        // below.
                        startLocal(1)
                    }
                }
            })
            return
        }

        mBindView.llLocal.hideView()
        mBindView.webView.showView()
        mBindView.llEmpty.hideView()

        hasLocalPermission = true

        // Drawing before locating shows the stored city's map straight away; the location result
        // may replace it later.
        getDistrictInfo()
        LocalStart()
    }

    private fun LocalStart() {
        // Each failure branch below dismisses this popup. On the success paths it is dismissed by
        // getDistrictInfo or by the verifyCityBean observer.
        loadingPop.showLoading("定位中...")
        getCurrentLocation()
    }

    // 获取当前定位
    private fun getCurrentLocation() {
        // 初始化定位客户端
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // 1. 创建位置请求
        val locationRequest = LocationRequest()
        // A default LocationRequest is used only to check the device's location settings;
        // lastLocation is read only once those settings are usable.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()

        // 2. 检查定位设置
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { locationSettingsResponse ->
                // 定位可用时获取最后位置
                val locationSettingSetting = locationSettingsResponse.locationSettingsStates
                val isGPSUsable = locationSettingSetting.isLocationUsable
                if (isGPSUsable) {
                    // lastLocation returns a cached fix, so it can be null when no fix has been
                    // recorded yet; that case goes to the toast branch.
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                val latitude = location.latitude
                                val longitude = location.longitude

                                // Geocoding runs on an IO thread (it may wait on the network)
                                // and answers on the main thread; a null locality or a geocoder
                                // failure skips both the city check and the redraw.
                                val context = requireContext()
                                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
                                    override fun doInBackground() =
                                        getAddressFromLocation(context, latitude, longitude)

                                    override fun onSuccess(result: String?) {
                                        result?.let {
                                            // For example, with "A" stored and "B" geocoded, the
                                            // first fix verifies "B". A later fix that also
                                            // returns "B", with isFirstLocal now false, only
                                            // redraws with the stored city.
                                            if (isFirstLocal && it != cityName) {
                                                busViewModel.getVerifyCity(it)
                                                isFirstLocal = false
                                            } else {
                                                getDistrictInfo()
                                            }
                                        } ?: loadingPop.dismissLoading()
                                    }
                                })
                            } else {
                                ToastUtils.showLong("无法获取位置，请稍后重试")
                                loadingPop.dismissLoading()
                            }
                        }
                        .addOnFailureListener { e ->
                            Log.e("HuaweiLocation", "获取位置失败: ${e.message}")
                            ToastUtils.showLong("正在获取定位中，请稍后重试")
                            loadingPop.dismissLoading()
                        }
                } else {
                    ToastUtils.showLong("请先开启位置信息")
                    loadingPop.dismissLoading()
                }
            }
            .addOnFailureListener { e ->
                ToastUtils.showLong("正在获取定位中，请稍后重试")
                loadingPop.dismissLoading()
                Log.i("TAG", "checkLocationSetting onFailure:" + e.message)
            }
    }

    // 根据经纬度获取所在城市
    private fun getAddressFromLocation(context: Context, latitude: Double, longitude: Double): String? {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Asks for at most one result. Its locality can be null, and any exception, such as
            // the geocoder service being unavailable, makes the method return null.
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                return addresses[0].locality
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads the city from storage rather than from the event, so whoever posts the event must save
     * the city first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCityEvent(result: UpdateCityEvent) {
        cityId = getMMKVString("city_id")
        cityName = getMMKVString("city")

        mBindView.homeCity.text = cityName
        // Without permission the permission prompt stays on screen, and getDistrictInfo would
        // return early anyway.
        if (hasLocalPermission) {
            getDistrictInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering here, paired with the registration in initView, stops the bus from
        // delivering events to this fragment after destruction.
        EventBus.getDefault().unregister(this)
    }
}
