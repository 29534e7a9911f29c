/*
 * Fills the shared tip layout with the subclass's title and content in initView, on a transparent
 * window. Both buttons only dismiss it and report nothing back to a caller.
 */
package com.sq.common_module.common.ui

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.DialogCommonTipBinding

/** A titled notice with two buttons that close it; the subclasses give the texts. */
abstract class TipDialogFragment : BaseDialogFragment<DialogCommonTipBinding>() {
    /**
     * Read once in initView; a later change doesn't update the text already shown.
     */
    abstract val tipTitle: String
    abstract val tipContent: String

    override fun setLayout() = R.layout.dialog_common_tip

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mBindView.tvTitle.text = tipTitle
        mBindView.tvContent.text = tipContent
    }

    override fun initClick() {
        mBindView.tvCancel.singleClick { dismiss() }
        mBindView.tvConfirm.singleClick { dismiss() }
    }

    override fun initRequest() {
    }
}
