/*
 * Shows a page of device facts (maker, model, screen diagonal in inches, pixel width*height and
 * Android version) as a recycler list, with a full-screen ad and a feed ad. initView fills the
 * adapter from dataList, whose rows are built on first access. initRequest asks OptimizeViewModel
 * for Wi-Fi data, and initLiveData keeps each emitted value in preBean and calls
 * getAllOptimizeList on it. onDestroy releases the full-screen ad helper.
 */
package com.sq.bus_search_module.tab.action

import com.sq.common_module.common.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import androidx.activity.viewModels
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sq.bus_search_module.OptimizeViewModel
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.ActivityWifiEquipmentBinding
import com.sq.bus_search_module.optimize.getAllOptimizeList
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.bean.WifiPreBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.kt.Decoration
import com.sq.common_module.common.utils.kt.MyBaseAdapter
import com.sq.common_module.common.utils.kt.decimal1
import com.sq.common_module.common.utils.kt.initLinearRecycler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.sqrt

/**
 * 详情介绍：WiFi设备信息
 */
@AndroidEntryPoint
class WiFiEquipmentActivity : BaseActivity<ActivityWifiEquipmentBinding>() {

    companion object {
        fun showActivity(context: Context) {
            context.startActivity(Intent(context, WiFiEquipmentActivity::class.java))
        }
    }

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    private val vm by viewModels<OptimizeViewModel>()

    private var preBean: WifiPreBean? = null

    @Inject
    lateinit var repository: CommonRepository
    /**
     * Adapter
     */
    private val mEquipmentAdapter by lazy { EquipmentAdapter() }

    /**
     * Built lazily, so the values are read when initView first uses the list, by which time the
     * window and display exist for calcScreenSize. The fourth row shows pixel width*height from
     * ScreenUtils.
     */
    private val dataList by lazy {
        arrayListOf(
            WiFiEquipmentBean(R.drawable.ic_equipment_item_1, "设备名称", DeviceUtils.getManufacturer()),
            WiFiEquipmentBean(R.drawable.ic_equipment_item_2, "手机型号", DeviceUtils.getModel()),
            WiFiEquipmentBean(R.drawable.ic_equipment_item_3, "屏幕尺寸", "${calcScreenSize().decimal1()} 英寸"),
            WiFiEquipmentBean(R.drawable.ic_equipment_item_4, "屏幕密度", ScreenUtils.getScreenWidth().toString() + "*" + ScreenUtils.getScreenHeight().toString()),
            WiFiEquipmentBean(R.drawable.ic_equipment_item_5, "系统版本", "Android " + DeviceUtils.getSDKVersionName())
        )
    }



    /**
     * One list row: an icon resource, a label and the value shown beside it. The defaults give 0
     * and empty strings.
     */
    data class WiFiEquipmentBean(
        val icon: Int = 0,
        val title: String = "",
        val content: String = ""
    )



    override fun setLayout() = R.layout.activity_wifi_equipment

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        fullAdUtils.showOtherSimpleFullAd(this)
        feedAdUtils.showOtherSimpleFeed(this, mBindView.flAdContainer)
        mBindView.rlView.apply {
            initLinearRecycler(mEquipmentAdapter)
            // Puts a space of 15 between rows.
            addItemDecoration(Decoration.LinearDecoration(space = 15))
        }
        mEquipmentAdapter.setList(dataList)
    }


    override fun initClick() {
        mBindView.navView.initClick {
            onBackPressed()
        }
    }


    override fun initRequest() {
        vm.getWifiPreData()
    }

    override fun initLiveData() {
        // The observer is tied to this activity's lifecycle. A null value is stored in preBean and
        // nothing more is called.
        vm.wifiPreData.observe(this) {
            preBean = it
            it?.getAllOptimizeList()
        }
    }

    /**
     * 计算手机屏幕尺寸
     */
    private fun calcScreenSize(): Double {
        //1,需要借调到一个API  metrics  --  类
        val widthInches: Double
        val heightInches: Double
        // Only xdpi and ydpi are taken from these metrics; the pixel size comes from mPoint.
        val mMetrics = DisplayMetrics()
        //2,将获取来的metrics赋值给自身创建的metrics对象里
        windowManager.defaultDisplay.getMetrics(mMetrics)
        //3,计算公式
        val screenWidth: Int
        val screenHeight: Int
        val mPoint = Point()
        // On R and later the real size of the activity's display is used. If display is null,
        // mPoint stays 0,0 and the result is 0. Older versions use getSize, which can report a
        // smaller area than the real size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display.apply {
                this?.getRealSize(mPoint)
            }
        } else {
            windowManager.defaultDisplay.getSize(mPoint)
        }
        screenWidth = mPoint.x
        screenHeight = mPoint.y
        // Int divided by Float gives a Float, so the fraction is kept. For example, 1080 px at 400
        // dpi is 2.7 in and 2340 px is 5.85 in, so the diagonal is sqrt(7.29 + 34.2225), about
        // 6.44.
        widthInches = (screenWidth / mMetrics.xdpi).toDouble()
        heightInches = (screenHeight / mMetrics.ydpi).toDouble()
        return sqrt((widthInches * widthInches) + (heightInches * heightInches))
    }

    // adapter
    inner class EquipmentAdapter :
        MyBaseAdapter<WiFiEquipmentBean>(R.layout.adapter_equipment) {
        /**
         * Fills the title, value and icon views of one row from its bean.
         */
        override fun convert(holder: BaseViewHolder, item: WiFiEquipmentBean) {
            holder.setText(R.id.title_label, item.title)
                .setText(R.id.content_label, item.content)
                .setImageResource(R.id.image_view, item.icon)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the full-screen ad helper lets go of this activity.
        fullAdUtils.onDestroy()
    }


}
