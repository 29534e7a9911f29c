package com.sq.bus_search_module.tab

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * The fragment base under the name the tabs use, with isNotFirst(), called on every resume after
 * the first.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : ViewModel> : com.sq.common_module.common.base.BaseFragment<VB>() {
    private var resumed = false

    open fun isNotFirst() {}

    override fun onResume() {
        super.onResume()
        // Checked before the flag is set, so the first resume never calls isNotFirst().
        if (resumed) isNotFirst()
        resumed = true
    }
}
