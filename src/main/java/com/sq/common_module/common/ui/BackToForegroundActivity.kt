package com.sq.common_module.common.ui

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.base.SplashAdShowUtil
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.databinding.ActivityBackToForegroundBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Shows the splash ad when the app comes back to the foreground, then closes. */
@AndroidEntryPoint
class BackToForegroundActivity : BaseActivity<ActivityBackToForegroundBinding>() {
    @Inject
    lateinit var splashAdShowUtil: SplashAdShowUtil

    override fun setLayout() = R.layout.activity_back_to_foreground

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        // finish() is passed as the helper's completion callback, so this screen closes only when
        // the helper calls it back.
        splashAdShowUtil.showSplashAd(this, mBindView.splashContainer) { finish() }
    }

    override fun initClick() {
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }

    /**
     * Left empty so the back key cannot skip the ad.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAdShowUtil.destroy()
        // Lets the next return from the background show the ad again.
        HttpHeaderUtils.isShowSplashAd = false
    }
}
