/*
 * Supplies the real-name title and the withdrawal notice to TipDialogFragment, so its two buttons
 * only close the dialog and start no authentication.
 */
package com.sq.common_module.common.ui.auth

import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.ui.TipDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Notice that withdrawing needs real-name authentication. */
@AndroidEntryPoint
class RealAuthDialogFragment : TipDialogFragment() {
    @Inject
    lateinit var repository: CommonRepository
    override val tipTitle = "实名认证"
    override val tipContent = "根据相关规定，提现前需要完成实名认证。"
}
