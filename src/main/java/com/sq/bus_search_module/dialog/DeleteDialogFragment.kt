/*
 * Asks the user to confirm an action on the name passed to show, which appears as the description
 * text, and reports confirmation through the companion's callback. Cancelling only dismisses and
 * reports nothing.
 */
package com.sq.bus_search_module.dialog

import androidx.fragment.app.FragmentManager
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogDeleteBinding
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick

class DeleteDialogFragment() : BaseDialogFragment<DialogDeleteBinding>() {
    companion object {
        private var mCallback: CallBack? = null
        private var cityName: String=""
        /**
         * The name and the callback live in the companion, so all instances share them and the
         * latest show call replaces them. Assigning them after show still reaches initView,
         * because show's transaction commits asynchronously.
         */
        fun show(name: String, manager: FragmentManager, callback: CallBack) {
            DeleteDialogFragment().show(manager, "CityDeleteDialogFragment")
            this@Companion.mCallback = callback
            this@Companion.cityName = name
        }
    }
    override fun setLayout(): Int {
        return R.layout.dialog_delete
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        mBindView.tvDes.text = cityName
    }

    override fun initClick() {
        mBindView.tvCancel.singleClick {
            dismiss()
        }
        mBindView.tvConfirm.singleClick {
            // Unlike the other dialogs, which dismiss first, this one runs the callback while the
            // dialog is still showing.
            mCallback?.onOpen()
            dismiss()
        }
    }

    override fun initRequest() {
    }

    interface CallBack {
        fun onOpen()
    }
}
