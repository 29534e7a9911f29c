package com.sq.common_module.common.ui

import androidx.databinding.ViewDataBinding
import com.sq.common_module.common.base.BaseDialogFragment

/** The dialog base under the name some dialogs use. */
abstract class CommonDialogFragment<VB : ViewDataBinding> : BaseDialogFragment<VB>()
