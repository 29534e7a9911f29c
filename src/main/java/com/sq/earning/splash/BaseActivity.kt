package com.sq.earning.splash

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/** The screen base under the name the splash uses; VM only names the screen's model. */
abstract class BaseActivity<VM : ViewModel, VB : ViewDataBinding> : com.sq.common_module.common.base.BaseActivity<VB>()
