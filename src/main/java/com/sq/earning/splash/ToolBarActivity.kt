package com.sq.earning.splash

import androidx.databinding.ViewDataBinding
import com.sq.common_module.common.base.BaseActivity

/** The screen base under the name the second splash uses. */
abstract class ToolBarActivity<VB : ViewDataBinding> : BaseActivity<VB>()
