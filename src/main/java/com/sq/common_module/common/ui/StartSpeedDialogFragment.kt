/*
 * Offers a rewarded ad as the way to continue, and reports the outcome through a CallBack kept in
 * the companion object. Tapping continue disables the button, starts the ad through RewardAdUtils
 * and calls onWaitForAd. Reward success, reward failure and ad load failure all dismiss the dialog
 * and call onHandle, so the caller proceeds whatever the outcome. A successful load only
 * re-enables the button, and the close icon dismisses without calling onHandle.
 */
package com.sq.common_module.common.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sq.common_module.R
import com.sq.common_module.common.ad.RewardAdInterface
import com.sq.common_module.common.ad.RewardAdUtils
import com.sq.common_module.common.bean.GetRewardBean
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.DialogStartSpeedBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartSpeedDialogFragment : CommonDialogFragment<DialogStartSpeedBinding>() {

    interface CallBack {
        fun onHandle()
        /**
         * Has an empty default body, so implementers can ignore the waiting signal.
         */
        fun onWaitForAd() {}

    }

    companion object {
        /**
         * There is one shared slot for all instances, so a second show() replaces the first
         * dialog's callback.
         */
        private var mCallback: CallBack? = null
        fun show(
            manager: FragmentManager,
            callback: CallBack
        ) {
            val dialog = StartSpeedDialogFragment()
            dialog.show(manager, "StartSpeedDialogFragment")
            // The callback is stored in a static field until the dialog is destroyed. It is set
            // after show(), which is fine because the click handlers only read it later.
            mCallback = callback
        }
    }

    @Inject
    lateinit var rewardAdUtils: RewardAdUtils

    override fun setLayout(): Int = R.layout.dialog_start_speed



    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    override fun initRequest() {
    }

    override fun initClick() {
        with(mBindView) {
            ivClose.singleClick {
                dismiss()
            }
            tvContinue.singleClick {
                playAD(it)
                mCallback?.onWaitForAd()
            }
        }
    }

    private fun playAD(view: View) {
        //将按钮在展示前设置为false，在广告加载成功后设置为true
        view.isEnabled = false
        // With no attached activity no ad is started, but the preload below still runs.
        activity?.let {
            rewardAdUtils.initAd(lifecycleScope, 0, it,"", "wifiContact", it.supportFragmentManager,
                object : RewardAdInterface {
                    override fun getRewardSuccess(data: GetRewardBean) {
                        // The coroutine is tied to this fragment's lifecycleScope, so it is
                        // cancelled, and onHandle is skipped, if the fragment is destroyed before
                        // the 100 ms delay ends.
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }

                    override fun getRewardFail() {
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }
                    override fun loadAdSuccess() {
                        view.isEnabled = true
                    }

                    override fun loadAdFail() {
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }
                    }
                }, false)
        }
        // Runs after initAd in every case.
        rewardAdUtils.preLoadRewardAd()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad helper and clears the static callback so it no longer refers to the
        // caller.
        rewardAdUtils.onDestroy()
        mCallback = null
    }

}
