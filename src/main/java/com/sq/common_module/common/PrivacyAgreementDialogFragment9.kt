/*
 * Shows a centered consent dialog with a transparent background that names the app and links the
 * user agreement and privacy policy to web pages. When HttpHeaderUtils.isWifiXXL() is true, it
 * pulses the agree button with a looping scale animation. Agreeing reports the grant, dismisses
 * the dialog, stores true for "isAgreePrivacy" and posts AgreePrivacyEvent on the default
 * EventBus. Declining stores false and opens BackAppDialogFragment, whose close callback dismisses
 * this dialog.
 */
package com.sq.common_module.common

import com.sq.common_module.common.base.BaseDialogFragment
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
import com.sq.common_module.databinding.FragmentPrivacyAgreement9Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PrivacyAgreementDialogFragment9 : BaseDialogFragment<FragmentPrivacyAgreement9Binding>() {

    /**
     * Stays null unless the isWifiXXL branch ran, and is kept so onDestroy can stop the endlessly
     * repeating animation.
     */
    private var aniSet: AnimatorSet? = null

    override fun setLayout(): Int {
        return R.layout.fragment_privacy_agreement_9
    }

    override fun initView() {
        // Clears the default window background so only the layout draws; the !! calls throw if the
        // dialog or its window does not exist yet.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setGravity(Gravity.CENTER)
        mBindView.tvDesc.text = "感谢您的信任并使用" + AppUtils.getAppName()
        mBindView.tvContentTop.text =
            "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."

        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles are clickable, colored #358DF6 and not underlined, while "查看完整版" and "及" stay
        // plain.
        SpanUtils.with(mBindView.tvAgreePrivacy)
            .append("查看完整版")
            .append("《用户协议》")
            .setClickSpan("#358DF6".parseColor(), false) {
                MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
            }
            .append("及")
            .append("《隐私政策》")
            .setClickSpan("#358DF6".parseColor(), false) {
                MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
            }
            .create()

        if (HttpHeaderUtils.isWifiXXL()) {
            aniSet = AnimatorSet().apply {
                //X轴
                val scaleXBackAnim = AnimatorUtils.getScaleXBackAnim(mBindView.btnGoHome, 1.2f)
                // Both axes repeat forever, so the set never ends on its own and relies on the
                // cancel in onDestroy.
                scaleXBackAnim.repeatCount = ValueAnimator.INFINITE
                //Y轴
                val scaleBackYAnim = AnimatorUtils.getScaleBackYAnim(mBindView.btnGoHome, 1.2f)
                scaleBackYAnim.repeatCount = ValueAnimator.INFINITE

                play(scaleXBackAnim).with(
                    scaleBackYAnim,
                )
                // A duration on the set overrides each child animator's own duration, so both axes
                // run 1000 ms per cycle.
                duration = 1000
                start()
            }
        }
    }

    override fun initRequest() {

    }

    override fun initClick() {
        mBindView.btnGoHome.singleClick {
            UMConfigUtils.submitPolicyGrantResult(context?.applicationContext, true)
            dialog?.dismiss()
            // The flag is saved before the event is posted.
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())
        }

        mBindView.tvBack.singleClick {
            // Stores false before the confirm dialog opens, so a decline is recorded even if the
            // user never taps close there.
            saveMMKVBool(false, "isAgreePrivacy")
            BackAppDialogFragment.showBackAppDialog(
                childFragmentManager,
                object : BackAppDialogFragment.BackAppCallBack {
                    override fun close() {
                        dialog?.dismiss()
                    }
                })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite pulse so it does not keep driving the button after destruction; does
        // nothing when no animation was started.
        aniSet?.cancel()
    }


}
