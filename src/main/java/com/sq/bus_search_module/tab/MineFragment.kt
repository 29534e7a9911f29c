/*
 * Builds the "mine" tab: shows the app icon with rounded corners and the stored user ID, and wires
 * each menu row to open a web page or another screen through MyActivityUtils. A feed ad is
 * requested into flAdContainer on load and again each time the tab is shown after being hidden.
 * The injected FeedAdUtils is released when the fragment is destroyed.
 */
package com.sq.bus_search_module.tab

import com.sq.common_module.common.base.BaseViewModel
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.FragmentMineBinding
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.utils.kt.CUSTOMER_SERVICE
import com.sq.common_module.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.USER_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injection fills feedAdUtils before the base class lifecycle calls initRequest, which would
 * otherwise hit an uninitialized lateinit property.
 */
@AndroidEntryPoint
class MineFragment: BaseFragment<FragmentMineBinding, BaseViewModel>() {
    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    private var toOtherPage: Boolean = true

    override fun setLayout(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        // Glide's RoundedCorners takes its radius in pixels, so the corner size does not scale
        // with screen density.
        val options = RequestOptions.bitmapTransform(RoundedCorners(60))
        Glide.with(this).load(AppUtils.getAppIconId()).apply(options).into(mBindView.ivLogo)
        // The ID is read from MMKV under the key "userId" each time initView runs.
        mBindView.tvUserId.text = "ID:${getMMKVString("userId")}"
    }

    override fun initClick() {
        singleClick(mBindView.tvFeedBack){
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("联系客服", CUSTOMER_SERVICE, false)
        }
        singleClick(mBindView.tvSetting){
            toOtherPage = true
            MyActivityUtils.toTaskMyPrivacySettingActivity()
        }
        singleClick(mBindView.tvAppPrivacy){
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        singleClick(mBindView.tvUserPrivacy){
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        singleClick(mBindView.tvAbout){
            toOtherPage = true
            MyActivityUtils.toAuditAboutUsActivity()
        }
    }

    override fun initRequest() {
        activity?.let {
            // The ad request is skipped when the fragment has no attached activity, such as after
            // detaching.
            feedAdUtils.showOtherSimpleFeed(it, mBindView.flAdContainer, "wifiThirdTab")
        }
    }

    override fun initLiveData() {
    }

    override fun isNotFirst() {
        super.isNotFirst()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Android calls onHiddenChanged only on show/hide transactions, not on the first add, so
        // this refreshes the ad only on later visits to the tab.
        if (!hidden) {
            initRequest()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad helper is destroyed together with the fragment.
        feedAdUtils.onDestroy()
    }
}
