/*
 * Shows a transparent-backed dialog. Stay only dismisses it; leave dismisses it, runs the
 * registered close callback, then finishes the host activity and those below it with the same
 * affinity. The callback is stored in the companion by showBackAppDialog, so a later call replaces
 * the callback any open instance will use.
 */
package com.sq.common_module.common.ui

import androidx.fragment.app.FragmentManager
import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.DialogBackAppBinding

/** Asked after the privacy consent is refused: stay closes this prompt, leave closes the app. */
class BackAppDialogFragment : BaseDialogFragment<DialogBackAppBinding>() {
    interface BackAppCallBack {
        fun close()
    }

    companion object {
        private var mCallBack: BackAppCallBack? = null
        fun showBackAppDialog(manager: FragmentManager, callBack: BackAppCallBack) {
            mCallBack = callBack
            BackAppDialogFragment().show(manager, "BackAppDialogFragment")
        }
    }

    override fun setLayout() = R.layout.dialog_back_app

    override fun initView() {
        // Back presses and outside taps don't close it, so only the two buttons do.
        isCancelable = false
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun initClick() {
        mBindView.tvStay.singleClick {
            dismiss()
        }
        mBindView.tvLeave.singleClick {
            dismiss()
            mCallBack?.close()
            activity?.finishAffinity()
        }
    }

    override fun initRequest() {
    }
}
