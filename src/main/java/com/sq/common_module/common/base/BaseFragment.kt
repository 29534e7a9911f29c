/*
 * Base class for fragments: it inflates a data-binding layout without attaching it and returns its
 * root as the fragment's view. It then calls the four subclass hooks once that view has been
 * created.
 */
package com.sq.common_module.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates setLayout() in onCreateView; initView, initClick, initRequest and initLiveData run once
 * the view exists, after onCreateView has returned.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {
    /**
     * Assigned in onCreateView and replaced each time the view is made again, for example when the
     * fragment comes back from the back stack.
     */
    lateinit var mBindView: VB

    abstract fun setLayout(): Int
    abstract fun initView()
    abstract fun initClick()
    abstract fun initRequest()
    abstract fun initLiveData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBindView = DataBindingUtil.inflate(inflater, setLayout(), container, false)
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
