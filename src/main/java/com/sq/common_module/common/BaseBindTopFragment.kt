package com.sq.common_module.common

import androidx.databinding.ViewDataBinding
import com.sq.common_module.common.base.BaseDialogFragment

/** The dialog base under the name some dialogs use (a dialog fragment despite the name). */
abstract class BaseBindTopFragment<VB : ViewDataBinding> : BaseDialogFragment<VB>()
