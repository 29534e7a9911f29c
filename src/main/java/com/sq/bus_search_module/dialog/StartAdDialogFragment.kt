/*
 * Shows a dialog whose round progress bar animates while day-specific text is displayed, and
 * starts a reward ad once the bar passes 80%. Whether the ad fails to load, grants the reward or
 * withholds it, the dialog waits briefly, closes itself and calls the caller's callback. The day
 * text and callback are set by the companion's show method and kept in static fields that initView
 * reads.
 */
package com.sq.bus_search_module.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.DialogStartAdBinding
import com.sq.common_module.common.ad.RewardAdInterface
import com.sq.common_module.common.ad.RewardAdUtils
import com.sq.common_module.common.bean.GetRewardBean
import com.sq.common_module.common.widget.MyProgressViewRound
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartAdDialogFragment : BaseFragmentDialog() {
    override fun setLayout() = R.layout.dialog_start_ad

    @Inject
    lateinit var rewardAdUtils: RewardAdUtils

    override fun initView() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // mDay holds the day from the latest show call, or the companion's default if show was
        // never called.
        mBindView.startAdTitle.text = "${mDay}天气正在统计中"
        mBindView.startAdDes.text = "看完广告即可播放${mDay}天气状况"
        mBindView.myProgress.setProgress(100, everyProgressTime, object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }
        }, object : MyProgressViewRound.MyProgressViewRoundBlock {
            // isFirst stops playAD from running again on the progress callbacks after the first
            // one past the threshold; progress is compared as a fraction, so 0.8 is 80%.
            var isFirst = true;
            override fun onProgress(progress: Float) {
                Log.i("mnbndmfju", "onProgress: $progress")
                // Start the ad once, when the progress passes 80%
                if (isFirst && progress > 0.8) {
                    isFirst = false;
                    playAD()
                }
            }
        })
    }

    override fun initClick() {
    }

    override fun initRequest() {
    }

    /**
     * Animation duration in milliseconds passed to setProgress; it is set when the fragment is
     * constructed, before initView runs.
     */
    private var everyProgressTime: Long = 2500

    fun playAD() {
        // If the fragment has no activity, no ad is requested, but preLoadRewardAd below still
        // runs.
        activity?.let {
            rewardAdUtils.initAd(
                lifecycleScope, 0, it, "", "wifiContact", it.supportFragmentManager,
                object : RewardAdInterface {
                    override fun loadAdSuccess() {
                    }

                    override fun loadAdFail() {
                        // All three outcome handlers do the same steps, so the callback cannot
                        // tell a failed load from a granted or withheld reward.
                        lifecycleScope.launch {
                            delay(100)
                            dismiss()
                            mCallback?.onHandle()
                        }

                    }

                    override fun getRewardSuccess(data: GetRewardBean) {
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

                }, false
            )
        }
        rewardAdUtils.preLoadRewardAd()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Lets the ad utility release its resources along with the dialog.
        rewardAdUtils.onDestroy()
    }

    companion object {
        private var mCallback: CallBack? = null
        private var mDay = "今日"
        fun show(manager: FragmentManager, day: String, callback: CallBack) {
            StartAdDialogFragment().show(manager, "StartAdDialogFragment")
            // The callback and day live in the companion, so calling show again replaces the
            // values that any earlier dialog reads.
            this.mCallback = callback
            this.mDay = day
        }

    }

    interface CallBack {
        fun onHandle()
        /**
         * Has an empty default body and is never called in this class.
         */
        fun onWaitForAd() {

        }

    }
}
