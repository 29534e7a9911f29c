/*
 * Shows a dialog whose open action dismisses it and then calls the callback stored in the
 * companion, which every instance shares and each show call replaces.
 */
package com.sq.bus_search_module.dialog

import androidx.fragment.app.FragmentManager
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogMessPermBinding
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick

class MessPermDialogFragment : BaseDialogFragment<DialogMessPermBinding>() {
    companion object {
        private var mCallback: CallBack? = null
        fun show(manager: FragmentManager, callback: CallBack) {
            MessPermDialogFragment().show(manager, "MessPermDialogFragment")
            this@Companion.mCallback = callback
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_mess_perm
    }

    /**
     * Leaves the window background untouched, unlike the sibling dialogs, which make it
     * transparent.
     */
    override fun initView() {

    }

    override fun initClick() {
        // Closing only dismisses; the callback fires solely from the open action.
        mBindView.ivClose.singleClick {
            dismiss()
        }
        mBindView.tvOpen.singleClick {
            dismiss()
            mCallback?.onOpen()
        }
    }

    override fun initRequest() {

    }
    interface CallBack {
        fun onOpen()
    }
}
