package com.sq.bus_search_module.dialog

import androidx.fragment.app.FragmentManager
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogChangeCityBinding
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick

/**
 * Dialog offering an open action; the callback lives in the companion, so it is shared by every
 * instance, and is let go when the dialog is destroyed.
 */
class ChangeCityDialogFragment : BaseDialogFragment<DialogChangeCityBinding>() {
    companion object {
        private var mCallback: CallBack? = null
        fun show(manager: FragmentManager, callback: CallBack) {
            ChangeCityDialogFragment().show(manager, "ChangeCityDialogFragment")
            // Set after show() is called; this works only because the fragment commit runs later,
            // before any click can happen.
            this@Companion.mCallback = callback
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_change_city
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun initClick() {
        mBindView.ivClose.singleClick {
            dismiss()
        }
        // Dismisses first, then notifies, so the callback runs with the dialog already going away.
        mBindView.tvOpen.singleClick {
            dismiss()
            mCallback?.onOpen()
        }
    }

    override fun initRequest() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }

    interface CallBack {
        fun onOpen()
    }
}
