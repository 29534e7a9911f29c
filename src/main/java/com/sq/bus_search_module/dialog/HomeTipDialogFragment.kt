/*
 * Shows a tip dialog that carries a feed ad and an open action, reported through a callback held
 * in the companion and shared by every instance. Hilt injects feedAdUtils when the fragment
 * attaches. After that, initView records a flag and loads the ad, and onDestroy passes teardown
 * back to the same helper.
 */
package com.sq.bus_search_module.dialog

import androidx.fragment.app.FragmentManager
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogHomeTipBinding
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeTipDialogFragment : BaseDialogFragment<DialogHomeTipBinding>() {
    companion object {
        private var mCallback: CallBack? = null
        fun show(manager: FragmentManager, callback: CallBack) {
            HomeTipDialogFragment().show(manager, "HomeTipDialogFragment")
            this@Companion.mCallback = callback
        }

    }
    @Inject
    lateinit var feedAdUtils: FeedAdUtils
    override fun setLayout(): Int {
        return R.layout.dialog_home_tip
    }

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Stores true under "not_first_home" each time the view is set up.
        saveMMKVBool(true,"not_first_home")
        // The ad loads only while the fragment is attached to an activity; otherwise the container
        // stays empty.
        activity?.let { feedAdUtils.showOtherSimpleFeed(it,mBindView.flAdContainer,"wifiThirdTab") }
    }
    override fun initClick() {
        mBindView.tvClose.singleClick {
            dismiss()
        }
        mBindView.tvOpen.singleClick {
            dismiss()
            mCallback?.onOpen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedAdUtils.onDestroy()
    }

    override fun initRequest() {

    }

    interface CallBack {
        fun onOpen()
    }
}
