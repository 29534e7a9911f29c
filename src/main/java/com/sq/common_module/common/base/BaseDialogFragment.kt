/*
 * Base class for dialog fragments: it inflates its data-binding layout in onCreateView and calls
 * the subclass hooks from onViewCreated. Unlike the other base classes, initLiveData is optional
 * here and does nothing by default.
 */
package com.sq.common_module.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * Dialog counterpart of BaseFragment: the dialog and its window exist when initView runs.
 */
abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment() {
    lateinit var mBindView: VB

    abstract fun setLayout(): Int
    abstract fun initView()
    abstract fun initClick()
    abstract fun initRequest()
    open fun initLiveData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog attaches the returned root itself.
        mBindView = DataBindingUtil.inflate(inflater, setLayout(), container, false)
        // The fragment itself is the binding's owner, not its view lifecycle.
        mBindView.lifecycleOwner = this
        return mBindView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClick()
        initRequest()
        initLiveData()
    }
}
