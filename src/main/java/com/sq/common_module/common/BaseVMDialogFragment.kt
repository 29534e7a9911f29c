package com.sq.common_module.common

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.sq.common_module.common.base.BaseDialogFragment

/** The dialog base under the name some dialogs use; VM only names the dialog's model. */
abstract class BaseVMDialogFragment<VM : ViewModel, VB : ViewDataBinding> : BaseDialogFragment<VB>()
