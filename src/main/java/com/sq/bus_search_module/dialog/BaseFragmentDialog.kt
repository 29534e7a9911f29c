package com.sq.bus_search_module.dialog

import com.sq.bus_search_module.databinding.DialogStartAdBinding
import com.sq.common_module.common.base.BaseDialogFragment

/** Base of the reward-ad start dialog, bound to its layout. */
abstract class BaseFragmentDialog : BaseDialogFragment<DialogStartAdBinding>()
