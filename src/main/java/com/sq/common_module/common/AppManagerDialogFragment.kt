/*
 * App-management tip that sets only the title and body text; TipDialogFragment does the rest.
 */
package com.sq.common_module.common

import com.sq.common_module.common.ui.TipDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppManagerDialogFragment : TipDialogFragment() {
    override val tipTitle = "应用管理"
    override val tipContent = "长期不用的应用会占用存储空间和后台资源，建议定期清理。"
}
