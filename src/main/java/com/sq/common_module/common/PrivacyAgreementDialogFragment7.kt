/*
 * Presents a centered privacy-consent dialog with a transparent background, personalised with the
 * app name, with clickable links to the user agreement and the privacy policy. Tapping the agree
 * button submits the grant, closes the dialog, saves true under isAgreePrivacy and broadcasts
 * AgreePrivacyEvent. Tapping the back text saves false and shows BackAppDialogFragment, which
 * dismisses this dialog through its close callback. If HttpHeaderUtils.isWifiXXL() is true, an
 * endless pulse runs on the agree button, and aniSet holds it until onDestroy cancels it.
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
import com.sq.common_module.databinding.FragmentPrivacyAgreement7Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
//类型 7
class PrivacyAgreementDialogFragment7 : BaseVMDialogFragment<BaseViewModel, FragmentPrivacyAgreement7Binding>() {

    /**
     * Remains null unless the pulse animation was started, so the cancel in onDestroy uses a safe
     * call.
     */
    private var aniSet: AnimatorSet? = null
    override fun setLayout() = R.layout.fragment_privacy_agreement_7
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
        // A click span covers only the segment appended immediately before its setClickSpan call,
        // so the plain words stay plain and each bracketed title opens its matching web page.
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

        // X and Y scale animators on btnGoHome use factor 1.2 and repeat indefinitely, paired with
        // play().with() so they run at once. The duration of 1000 ms set on the AnimatorSet is
        // passed to both children.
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
            // Saving before posting means any AgreePrivacyEvent subscriber that checks
            // isAgreePrivacy already reads true.
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())
        }
        mBindView.tvBack.singleClick {
            // False is stored before the confirmation dialog appears, and this dialog is dismissed
            // only when that dialog calls close().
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
        // Cancelling is needed because INFINITE repeats would keep the animators running after the
        // fragment is destroyed. The safe call skips this when no animation was started.
        aniSet?.cancel()
    }

}
