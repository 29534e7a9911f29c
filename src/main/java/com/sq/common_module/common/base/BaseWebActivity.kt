/*
 * Screen that shows a web page in a WebView, with the header title taken from the intent. The
 * header's back button and the system back key both step back through the page history before the
 * screen closes.
 */
package com.sq.common_module.common.base

import android.webkit.WebView
import android.webkit.WebViewClient
import com.sq.common_module.R
import com.sq.common_module.databinding.ActivityBaseWebBinding
import dagger.hilt.android.AndroidEntryPoint

/** Web page screen (route /base/BaseWebViewActivity): the "title" and "url" extras. */
@AndroidEntryPoint
class BaseWebActivity : BaseActivity<ActivityBaseWebBinding>() {
    override fun setLayout() = R.layout.activity_base_web

    override fun initView() {
        hideToolBar()
        // A missing title extra shows an empty header title.
        mBindView.hv.setTitle(intent.getStringExtra("title") ?: "")
        mBindView.webView.settings.javaScriptEnabled = true
        // Links stay in this screen instead of opening a browser.
        mBindView.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = false
        }
        mBindView.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initClick() {
        mBindView.hv.setLeftClick { onBackPressed() }
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }

    override fun onBackPressed() {
        // Back closes the screen only when the WebView has no earlier page to return to.
        if (mBindView.webView.canGoBack()) mBindView.webView.goBack() else super.onBackPressed()
    }
}
