/*
 * Presents a centered privacy consent dialog on a transparent background, greeting the user by app
 * name and linking the user agreement and privacy policy titles to web pages. When
 * HttpHeaderUtils.isWifiXXL() holds, initView gives the agree button a never-ending scale
 * animation that onDestroy cancels. The agree button saves true under "isAgreePrivacy", reports
 * the grant via UMConfigUtils and posts AgreePrivacyEvent. The back link saves false and shows
 * BackAppDialogFragment, whose close callback dismisses this dialog. The title keeps its layout
 * colour.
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
import com.sq.common_module.databinding.FragmentPrivacyAgreement5Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PrivacyAgreementDialogFragment5 : BaseVMDialogFragment<BaseViewModel, FragmentPrivacyAgreement5Binding>() {
    /**
     * Remains null unless the animation branch in initView runs, which is why onDestroy uses a
     * safe call.
     */
    private var aniSet: AnimatorSet? = null

    override fun setLayout(): Int {
        return R.layout.fragment_privacy_agreement_5
    }

    override fun initView() {
        // Needs the dialog and its window to be present when initView runs, otherwise the !!
        // throws.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        mBindView.tvDesc.text = "感谢您的信任并使用${AppUtils.getAppName()}"
        mBindView.tvContentTop.text = "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."
        // Click spans attach to the most recently appended text, so only 《用户协议》 and 《隐私政策》 react
        // to taps.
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
            // Both scale animators start together, and because each repeats infinitely the set has
            // no natural end.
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
            // The set's 1000 ms duration replaces whatever duration each child animator had.
            aniSet!!.duration = 1000
            aniSet!!.start()

        }
    }

    override fun initRequest() {
    }

    override fun initClick() {
        // Consent is reported, the dialog dismissed, and the flag saved before the event is
        // posted, so handlers of AgreePrivacyEvent can read true.
        mBindView.btnGoHome.singleClick {
            UMConfigUtils.submitPolicyGrantResult(context?.applicationContext, true)
            dialog?.dismiss()
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())//触发事件
        }
        // The declined flag is saved at once, even if the user later stays. Dismissal happens only
        // through the close() callback.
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
        // Cancelling here ends the infinite animation when the fragment is destroyed.
        aniSet?.cancel()
    }
}
