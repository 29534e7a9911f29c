/*
 * Reads the running app's icon, name and version name through AppUtils in initView, hides the base
 * toolbar and sets the hv view's title. The hv left click only finishes the activity, and no
 * request or LiveData observer is set up.
 */
package com.sq.common_module.common.ui

import com.blankj.utilcode.util.AppUtils
import com.sq.common_module.R
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.databinding.ActivityAboutUsBinding

/** About screen (route /audit/AboutUsActivity): app icon, name and version. */
class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {
    override fun setLayout() = R.layout.activity_about_us

    override fun initView() {
        hideToolBar()
        mBindView.hv.setTitle("关于我们")
        mBindView.ivLogo.setImageResource(AppUtils.getAppIconId())
        mBindView.tvAppName.text = AppUtils.getAppName()
        mBindView.tvVersion.text = "版本号：${AppUtils.getAppVersionName()}"
    }

    override fun initClick() {
        mBindView.hv.setLeftClick { finish() }
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }
}
