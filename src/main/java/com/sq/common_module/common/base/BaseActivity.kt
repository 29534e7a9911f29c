/*
 * Base class for screens: it inflates a data-binding layout and passes the binding and the context
 * to subclasses. It also keeps one loading dialog per screen, made the first time it is asked for
 * and dismissed when the screen is destroyed.
 */
package com.sq.common_module.common.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.BarUtils
import com.sq.common_module.common.widget.LoadingDialog

/**
 * Base of every screen: binds setLayout() and then runs initView, initClick, initRequest and
 * initLiveData, in that order.
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate before initView runs, so the subclass hooks can read it, but reading it
     * before onCreate throws.
     */
    lateinit var mBindView: VB
    lateinit var mContext: Context
    private var loadingDialog: LoadingDialog? = null

    abstract fun setLayout(): Int
    abstract fun initView()
    abstract fun initClick()
    abstract fun initRequest()
    abstract fun initLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mBindView = DataBindingUtil.setContentView(this, setLayout())
        // Lets LiveData expressions in the layout observe through this screen's lifecycle, so
        // bound values update the views.
        mBindView.lifecycleOwner = this
        initView()
        initClick()
        initRequest()
        initLiveData()
    }

    fun hideToolBar() {
        supportActionBar?.hide()
    }

    fun setTransparentStatusBar() {
        BarUtils.transparentStatusBar(this)
    }

    /** Shows the screen's loading dialog; requests given it dismiss it when they finish. */
    fun showLoadingDialog(): LoadingDialog? {
        if (isFinishing) return null
        // Reuses the first dialog made, so repeated calls show the same dialog instead of stacking
        // new ones.
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.show()
        return dialog
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so that a dialog still showing closes with its screen.
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
