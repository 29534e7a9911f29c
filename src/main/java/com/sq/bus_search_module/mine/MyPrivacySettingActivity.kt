/*
 * Settings screen reached from the Mine tab: each row opens one destination, either another
 * activity or a web page, and the screen loads no data of its own. The overrides below are
 * BaseActivity hooks, and only initView and initClick do any work.
 */
package com.sq.bus_search_module.mine

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.ActivityMyPrivacySettingBinding
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.ui.DeleteAccountActivity
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.USER_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint

/** Settings reached from the Mine tab: account settings, the agreement pages and account deletion. */
@AndroidEntryPoint
class MyPrivacySettingActivity : BaseActivity<ActivityMyPrivacySettingBinding>() {
    override fun setLayout() = R.layout.activity_my_privacy_setting

    override fun initView() {
        // The default toolbar is hidden, and the hv header in the layout takes its place, carrying
        // both the title and the back button.
        hideToolBar()
        mBindView.hv.setTitle("设置")
    }

    override fun initClick() {
        mBindView.hv.setLeftClick { finish() }
        mBindView.tvAccountSetting.singleClick {
            // Opened by route path through ARouter rather than by class; the path is the one
            // MySettingActivity lists as its route.
            ARouter.getInstance().build("/newBus2/MySettingActivity").navigation(this)
        }
        mBindView.tvUserAgreement.singleClick {
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        mBindView.tvPrivacyPolicy.singleClick {
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        mBindView.tvDeleteAccount.singleClick {
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }

    /**
     * Empty because nothing is fetched or observed here.
     */
    override fun initRequest() {
    }

    override fun initLiveData() {
    }
}
