/*
 * Fills one layout with either variant's texts in initView from companion state that
 * showDeleteAccountDialog sets before calling show(), so an open dialog reflects the latest call's
 * type, time and callback. The window is transparent and the dialog can't be dismissed by back or
 * outside taps. Cancel always dismisses and then calls the callback's cancel.
 */
package com.sq.common_module.common.ui

import androidx.fragment.app.FragmentManager
import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.kt.CommonDialogCallBack
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.DialogDeleteAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Type 1 asks to confirm an account deletion; type 2 tells that the account is pending deletion
 * until deleteTime and offers to restore it (confirm) or to leave (cancel).
 */
@AndroidEntryPoint
class DeleteAccountDialog : BaseDialogFragment<DialogDeleteAccountBinding>() {
    @Inject
    lateinit var repository: CommonRepository

    companion object {
        /**
         * Defaults before any show call; every showDeleteAccountDialog call overwrites all three.
         */
        private var mType = 1
        private var mDeleteTime = ""
        private var mCallBack: CommonDialogCallBack? = null
        fun showDeleteAccountDialog(manager: FragmentManager, type: Int, deleteTime: String, callBack: CommonDialogCallBack): DeleteAccountDialog {
            mType = type
            mDeleteTime = deleteTime
            mCallBack = callBack
            return DeleteAccountDialog().also { it.show(manager, "DeleteAccountDialog") }
        }
    }

    override fun setLayout() = R.layout.dialog_delete_account

    override fun initView() {
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Any type other than 2, e.g. 0 or 3, gets the type-1 texts.
        if (mType == 2) {
            mBindView.tvTitle.text = "账号注销中"
            // deleteTime is inserted exactly as the caller passed it, without any formatting.
            mBindView.tvContent.text = "您的账号将于${mDeleteTime}完成注销，注销完成前可撤销注销并继续使用。"
            mBindView.tvCancel.text = "退出"
            mBindView.tvConfirm.text = "撤销注销"
        } else {
            mBindView.tvTitle.text = "注销账号"
            mBindView.tvContent.text = "注销后账号数据将被清除且无法恢复，确定要注销账号吗？"
            mBindView.tvCancel.text = "取消"
            mBindView.tvConfirm.text = "确定注销"
        }
    }

    override fun initClick() {
        mBindView.tvCancel.singleClick {
            // Dismisses before notifying, so the callback runs with the dialog already closing.
            dismiss()
            mCallBack?.cancel()
        }
        // Type 1 stays open until the caller's request finishes (MineViewModel.deleteSelf
        // dismisses it); type 2 closes at once.
        mBindView.tvConfirm.singleClick {
            if (mType == 2) dismiss()
            mCallBack?.confirm()
        }
    }

    override fun initRequest() {
    }
}
