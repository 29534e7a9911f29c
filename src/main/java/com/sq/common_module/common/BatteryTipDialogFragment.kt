/*
 * Battery tip about background drain; like the other tips, it overrides only tipTitle and
 * tipContent.
 */
package com.sq.common_module.common

import com.sq.common_module.common.ui.TipDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BatteryTipDialogFragment : TipDialogFragment() {
    override val tipTitle = "电池提示"
    override val tipContent = "后台耗电应用较多，关闭后可延长续航。"
}
