/*
 * Hosts the tab shell: it initialises maps before super.onCreate and finds the tab views in
 * initView. On the first onResume it builds the three tab fragments and the floating view. Tab
 * clicks go through switchFragment, which shows a full-screen ad, stores the index in MMKV under
 * "tab_select_position", and hides the current fragment while adding or showing the target in one
 * transaction. onResume reads that index back to decide whether to restart the floating view,
 * onPause stops it, and onDestroy releases the ad helper and TTS.
 */
package com.sq.bus_search_module

import android.os.Bundle
import android.content.Intent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.hms.maps.MapsInitializer
import com.permissionx.guolindev.PermissionX
import com.sq.bus_search_module.databinding.ActivityTaskMainBinding
import com.sq.bus_search_module.dialog.MessPermDialogFragment
import com.sq.bus_search_module.tab.HomeFragment
import com.sq.bus_search_module.tab.MapFragment
import com.sq.bus_search_module.tab.MineFragment
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.utils.DateUtils
import com.sq.common_module.common.utils.SharedPreferUtil
import com.sq.common_module.common.utils.TTSUtils
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.saveMMKVInt
import com.sq.common_module.common.widget.CustomTabItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TaskMainActivity : BaseActivity<ActivityTaskMainBinding>() {
    /**
     * Only the value 0 makes onResume build the fragments, so that setup runs once per activity
     * instance.
     */
    private var firstInit = 0
    private val mFragments = arrayListOf<Fragment>()
    private var currentPosition = 0
    /**
     * Starting at -1 means the first switchFragment call, even to tab 0, gets past the same-tab
     * check.
     */
    private var lastPosition = -1
    private var isFirstDay = false
    private var tabFirst: CustomTabItem? = null
    private var tabSecond: CustomTabItem? = null
    private var tabThird: CustomTabItem? = null
    private var tabFour: CustomTabItem? = null
    private var userAmount = 0.0
    private var showTime = 0
    @Inject
    lateinit var fullAdUtils: FullAdUtils
    override fun setLayout(): Int {
        return R.layout.activity_task_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MapsInitializer.initialize(this)
        MapsInitializer.setApiKey("YOUR_HUAWEI_MAP_API_KEY")
        super.onCreate(savedInstanceState)
    }
    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        TTSUtils.init()
        tabFirst = mBindView.firstLayoutTab.findViewById(R.id.ll_tab_1)
        tabSecond = mBindView.firstLayoutTab.findViewById(R.id.ll_tab_2)
        tabThird = mBindView.firstLayoutTab.findViewById(R.id.ll_tab_3)
        tabFour = mBindView.firstLayoutTab.findViewById(R.id.ll_tab_4)
        // The first launch day is stored once as yyyy-MM-dd, and a non-empty stored value is never
        // overwritten.
        if (StringUtils.isEmpty(
                SharedPreferUtil.get(mContext, "firstDate", "")
            )
        ) {
            SharedPreferUtil.put(
                mContext,
                "firstDate",
                DateUtils.getCurrentTime_Today("yyyy-MM-dd")
            )
        }

    }

    private fun getDiaPerm() {
        if (!PermissionUtils.isGranted("android.permission.POST_NOTIFICATIONS")) {
            MessPermDialogFragment.show(supportFragmentManager, object : MessPermDialogFragment.CallBack {
                override fun onOpen() {
                    getPerm()
                }
            })
        } else {
            getPerm()
        }
    }

    private fun getPerm() {
        PermissionX.init(this).permissions("android.permission.POST_NOTIFICATIONS")
            .request { allGranted, _, _ ->
                if (!allGranted) {
                    ToastUtils.showLong("为了使连接功能正常使用，请同意相应权限")
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Fragments and the floating view are built on the first resume only; later resumes just
        // restart the floating animation. Fragments the manager restored after a recreation are
        // taken up by their tags instead of being added a second time.
        if (firstInit < 1) {
            mFragments.clear();
            mFragments.add(supportFragmentManager.findFragmentByTag("0") ?: HomeFragment.newInstance())
            mFragments.add(supportFragmentManager.findFragmentByTag("1") ?: MapFragment.newInstance())
            mFragments.add(supportFragmentManager.findFragmentByTag("2") ?: MineFragment.newInstance())
            mBindView.floatingView.initFloating(this)
            mBindView.floatingView.setHeightDistance(8)
            mBindView.floatingView.startMove()
            firstInit++
            // The tab is reset to 0 each time the fragments are rebuilt, so it starts at home
            // rather than at a saved tab; a restored tab that is still showing is the one hidden.
            currentPosition = mFragments.indexOfFirst { it.isAdded && !it.isHidden }.coerceAtLeast(0)
            switchFragment(0)
        } else {
            if (getMMKVInt(
                    "tab_select_position"
                ) == 0 && userAmount <= 148.99
            ) {
                mBindView.floatingView.initMove()
                mBindView.floatingView.startMove()
            }
        }

    }

    override fun initLiveData() {
    }

    override fun initRequest() {
    }

    override fun initClick() {
        // Indexes 0 to 2 map directly to positions in mFragments and to the fragment tags "0" to
        // "2".
        tabFirst?.setOnClickListener { switchFragment(0) }
        tabSecond?.setOnClickListener { switchFragment(1) }
        tabThird?.setOnClickListener { switchFragment(2) }
    }

    private fun switchFragment(position: Int) {
        // Tapping the active tab returns here, before the ad and the MMKV write, so nothing is
        // shown or committed.
        if (position == lastPosition) {
            return
        }
        showFullAd()
        saveMMKVInt(position, "tab_select_position")
        // A click before the first onResume finds the list empty, so the ad call and the saved
        // index above still run but no transaction is made.
        if (mFragments.size > 0) {
            val fragment = mFragments[position];
            val transaction = supportFragmentManager.beginTransaction()
            // On the first switch currentPosition is the restored visible tab or 0. For example, a
            // restored Map fragment at index 1 is hidden before Home is shown.
            if (!mFragments[currentPosition].isHidden) {
                transaction.hide(mFragments[currentPosition])
            }
            if (!fragment.isAdded) {
                // The tag is the position string, so findFragmentByTag in onResume can recover
                // this fragment after recreation.
                transaction.add(R.id.fl_main_container, fragment, position.toString())
                transaction.show(fragment)
            } else {
                transaction.show(fragment)
            }
            // The switch is committed even after state has been saved, but such a change can be
            // lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
            currentPosition = position;
            lastPosition = position;
            // Position 0 and any other unmatched index fall to the else branch and select the
            // first tab.
            when (position) {
                1 -> setTabSelected(false, true, false, false)
                2 -> setTabSelected(false, false, true, false)
                3 -> setTabSelected(false, false, false, true)
                else -> setTabSelected(true, false, false, false)
            }
        }
    }

    private fun setTabSelected(b1: Boolean, b2: Boolean, b3: Boolean, b4: Boolean) {
        tabFirst?.isSelected = b1;
        tabSecond?.isSelected = b2;
        tabThird?.isSelected = b3;
        tabFour?.isSelected = b4;

    }
    private fun showFullAd() {
        // The closeFullAd callback is empty, so the tab switch does not wait for the ad to close.
        fullAdUtils.showFullAd(0, this, "", "wifiTaskMain",object : FullCallBack {
            override fun closeFullAd() {

            }
        })
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the restart in onResume, so the floating view does not move while the
        // activity is paused.
        mBindView.floatingView.stopViewMove()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad helper and shuts down TTS, undoing TTSUtils.init from initView.
        fullAdUtils.onDestroy()
        TTSUtils.shutdown()
    }

}
