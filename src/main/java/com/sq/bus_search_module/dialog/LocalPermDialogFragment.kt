/*
 * Shows a dialog with a transparent window background. Its open action dismisses it and then calls
 * the callback stored in the companion, which every instance shares and each show call replaces.
 */
package com.sq.bus_search_module.dialog

import androidx.fragment.app.FragmentManager
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogLocalPermBinding
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick

class LocalPermDialogFragment : BaseDialogFragment<DialogLocalPermBinding>() {
    companion object {
        private var mCallback: CallBack? = null
        fun show(manager: FragmentManager, callback: CallBack) {
            LocalPermDialogFragment().show(manager, "LocalPermDialogFragment")
            this@Companion.mCallback = callback
        }
    }
    override fun setLayout(): Int {
        return R.layout.dialog_local_perm
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    /**
     * The close icon and the close text both only dismiss, so closing never reaches the callback.
     */
    override fun initClick() {
        mBindView.ivClose.singleClick {
            dismiss()
        }
        mBindView.tvClose.singleClick {
            dismiss()
        }
        mBindView.tvOpen.singleClick {
            dismiss()
            // Dismissal comes first, so the callback runs while the dialog is already being
            // removed.
            mCallback?.onOpen()
        }
    }
    override fun initRequest() {

    }
    interface CallBack {
        fun onOpen()
    }
}
