/*
 * Shows a centered consent dialog on a transparent window, with the app name placed into its
 * greeting and body text. Two tappable titles open the user agreement and privacy policy pages.
 * initView fills the texts, and only when HttpHeaderUtils.isWifiXXL() is true it starts an endless
 * scale animation on the agree button, which onDestroy cancels. Agreeing stores true under
 * "isAgreePrivacy", reports the grant through UMConfigUtils and posts AgreePrivacyEvent. Going
 * back stores false and leaves closing to BackAppDialogFragment's callback.
 */
package com.sq.common_module.common

import com.sq.common_module.common.base.BaseViewModel
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.sq.common_module.R
import com.sq.common_module.common.event.AgreePrivacyEvent
import com.sq.common_module.common.ui.BackAppDialogFragment
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.UMConfigUtils
import com.sq.common_module.common.utils.kt.AnimatorUtils
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.USER_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.parseColor
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.FragmentPrivacyAgreement4Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PrivacyAgreementDialogFragment4 : BaseVMDialogFragment<BaseViewModel, FragmentPrivacyAgreement4Binding>() {
    /**
     * Kept so onDestroy can cancel it, and stays null when the animation branch is skipped.
     */
    private var aniSet: AnimatorSet? = null

    override fun setLayout(): Int {
        return R.layout.fragment_privacy_agreement_4
    }

    override fun initView() {
        // The !! calls require initView to run once the dialog and its window exist, because a
        // null dialog or window throws here.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        mBindView.tvTitle.setTextColor(parseColor("#008FFF"))
        mBindView.tvDesc.text = "感谢您的信任并使用${AppUtils.getAppName()}"
        mBindView.tvContentTop.text = "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."
        // Each setClickSpan applies to the segment appended just before it, so only the two
        // bracketed titles are clickable while "查看完整版" and "及" stay plain.
        SpanUtils.with(mBindView.tvAgreePrivacy)
            .append("查看完整版")
            .append("《用户协议》")
            .setClickSpan(parseColor("#008FFF"), false) {
                MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
            }
            .append("及")
            .append("《隐私政策》")
            .setClickSpan(parseColor("#008FFF"), false) {
                MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
            }
            .create()

        //===============================呼吸动画===========================
        if (HttpHeaderUtils.isWifiXXL()) {
            aniSet = AnimatorSet()
            // play(...).with(...) runs the X and Y scale animators together, and with repeatCount
            // INFINITE on each they never finish on their own.
            aniSet!!.play(
                AnimatorUtils.getScaleXBackAnim(mBindView.btnGoHome, 1.2f).apply {
                    repeatCount = ValueAnimator.INFINITE
                }
            )
                .with(
                    AnimatorUtils.getScaleBackYAnim(mBindView.btnGoHome, 1.2f).apply {
                        repeatCount = ValueAnimator.INFINITE
                    }
                )
            // Set on the AnimatorSet, this 1000 ms duration overrides the duration of both child
            // animators.
            aniSet!!.duration = 1000
            aniSet!!.start()

        }
    }

    override fun initRequest() {
    }

    override fun initClick() {
        // Dismisses the dialog first, then saves the flag, then posts AgreePrivacyEvent, so
        // subscribers already see true stored.
        mBindView.btnGoHome.singleClick {
            UMConfigUtils.submitPolicyGrantResult(context?.applicationContext, true)
            dialog?.dismiss()
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())//触发事件
        }
        // Stores false before asking, and this dialog closes only if BackAppDialogFragment calls
        // close().
        mBindView.tvBack.singleClick {
            saveMMKVBool(false, "isAgreePrivacy")
            BackAppDialogFragment.showBackAppDialog(childFragmentManager, object : BackAppDialogFragment.BackAppCallBack {
                override fun close() {
                    dialog?.dismiss()
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the endlessly repeating animation, and the safe call skips this when aniSet was
        // never created.
        aniSet?.cancel()
    }
}
