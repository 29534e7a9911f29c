/*
 * Shows a centered consent dialog on a transparent background that greets the user by app name,
 * links to the user agreement and privacy policy, and records the user's choice. Agreeing reports
 * the grant, dismisses the dialog, stores true under isAgreePrivacy and posts AgreePrivacyEvent.
 * Declining stores false and opens BackAppDialogFragment, whose close callback dismisses this
 * dialog. When HttpHeaderUtils.isWifiXXL() is true, the agree button pulses without end, and
 * aniSet keeps that animation so onDestroy can stop it.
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
import com.sq.common_module.databinding.FragmentPrivacyAgreement6Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
//类型 6
class PrivacyAgreementDialogFragment6 : BaseVMDialogFragment<BaseViewModel, FragmentPrivacyAgreement6Binding>() {

    /**
     * Set only when the pulse starts and null otherwise, so every use of it is null-safe.
     */
    private var aniSet: AnimatorSet? = null
    override fun setLayout() = R.layout.fragment_privacy_agreement_6
    override fun initRequest() {

    }

    override fun initView() {
        //设置透明背景
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置dialog在界面的位置
        dialog?.window?.setGravity(Gravity.CENTER)

        mBindView.tvDesc.text = "感谢您的信任并使用${AppUtils.getAppName()}"
        mBindView.tvContentTop.text =
            "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."
        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles become blue and clickable, and each opens its own web page.
        SpanUtils.with(mBindView.tvAgreePrivacy)
            .append("查看完整版")
            .append("《用户协议》")
            .setClickSpan(parseColor("#01A4FF"), false) {
                MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
            }
            .append("及")
            .append("《隐私政策》")
            .setClickSpan(parseColor("#01A4FF"), false) {
                MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
            }
            .create()

        // Both scale animators target the same button with factor 1.2 and INFINITE repeats, and
        // they play together so X and Y grow in step. The set's duration of 1000 ms is applied to
        // each child.
        if (HttpHeaderUtils.isWifiXXL()) {
            aniSet = AnimatorSet().apply {
                play(AnimatorUtils.getScaleXBackAnim(mBindView.btnGoHome, 1.2f).apply {
                    repeatCount = ValueAnimator.INFINITE
                }).with(AnimatorUtils.getScaleBackYAnim(mBindView.btnGoHome, 1.2f).apply {
                    repeatCount = ValueAnimator.INFINITE
                })
                duration = 1000
                start()
            }
        }

    }

    override fun initClick() {
        mBindView.btnGoHome.singleClick {
            //提交隐私合规 用户同意结果
            UMConfigUtils.submitPolicyGrantResult(
                context?.applicationContext,
                true
            )

            dialog?.dismiss()
            // The flag is written before the event is posted, so a subscriber that reads
            // isAgreePrivacy when it handles AgreePrivacyEvent sees true.
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())
        }
        mBindView.tvBack.singleClick {
            // Refusal is stored before the confirmation dialog opens, and this dialog stays
            // visible until that dialog calls close().
            saveMMKVBool(false, "isAgreePrivacy")
            BackAppDialogFragment.showBackAppDialog(
                childFragmentManager,
                object : BackAppDialogFragment.BackAppCallBack {
                    override fun close() {
                        dialog?.dismiss()
                    }
                }
            )

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat forever, so cancelling here keeps them from driving a view that is
        // being torn down. Nothing happens when aniSet is null.
        aniSet?.cancel()
    }

}
