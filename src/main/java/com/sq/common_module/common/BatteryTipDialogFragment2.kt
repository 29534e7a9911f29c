/*
 * Battery-temperature tip that differs from BatteryTipDialogFragment only in its title and body
 * text.
 */
package com.sq.common_module.common

import com.sq.common_module.common.ui.TipDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BatteryTipDialogFragment2 : TipDialogFragment() {
    override val tipTitle = "电池温度提示"
    override val tipContent = "手机温度偏高，建议暂停高耗电应用。"
}
