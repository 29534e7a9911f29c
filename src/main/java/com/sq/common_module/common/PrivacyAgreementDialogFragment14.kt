/*
 * Shows a centered privacy-consent dialog with the app's name in its greeting and two blue links
 * that open the user agreement and the privacy policy in a web view. initView sets the texts and
 * spans, then starts an endless scale pulse on btnGoHome only if HttpHeaderUtils.isWifiXXL() is
 * true. That pulse is kept in aniSet and cancelled in onDestroy. btnGoHome submits consent,
 * dismisses the dialog, saves true under "isAgreePrivacy" and posts AgreePrivacyEvent. tvBack
 * saves false and shows BackAppDialogFragment with a callback able to dismiss this dialog.
 */
package com.sq.common_module.common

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
import com.sq.common_module.databinding.FragmentPrivacyAgreement14Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PrivacyAgreementDialogFragment14 :
    BaseBindTopFragment<FragmentPrivacyAgreement14Binding>() {

    override fun setLayout(): Int = R.layout.fragment_privacy_agreement_14

    override fun initView() {
        // The transparent ColorDrawable leaves only the layout's own background; dialog
        // must be non-null here.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setGravity(Gravity.CENTER)
        mBindView.tvDesc.text = "感谢您的信任并使用${AppUtils.getAppName()}"
        mBindView.tvContentTop.text =
            "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."

        // setClickSpan styles only the segment appended just before it, so just the bracketed
        // titles react to taps, without an underline. create() applies the result to
        // tvAgreePrivacy.
        SpanUtils.with(mBindView.tvAgreePrivacy)
            .append("查看完整版")
            .append("《用户协议》")
            .setClickSpan(parseColor("#00A5FF"), false) {
                MyActivityUtils.startBaseWebViewActivity(
                    "用户协议",
                    USER_AGREEMENT_URL, false
                )
            }
            .append("及")
            .append("《隐私政策》")
            .setClickSpan(parseColor("#00A5FF"), false) {
                MyActivityUtils.startBaseWebViewActivity(
                    "隐私政策",
                    PRIVACY_AGREEMENT_URL, false
                )
            }
            .create()
        viewAni()
    }

    /**
     * This is null when viewAni returned early, hence the ?. in onDestroy.
     */
    private var aniSet: AnimatorSet? = null

    //开启视图动画
    private fun viewAni() {
        // No pulse is created unless isWifiXXL() is true.
        if (!HttpHeaderUtils.isWifiXXL()) return
        aniSet = AnimatorSet()
        // Both 1.2f scale animators on btnGoHome start together through with(). They repeat
        // forever, so only cancel() stops the set.
        aniSet!!.play(AnimatorUtils.getScaleXBackAnim(mBindView.btnGoHome, 1.2f).apply {
            repeatCount = ValueAnimator.INFINITE
        }).with(AnimatorUtils.getScaleBackYAnim(mBindView.btnGoHome, 1.2f).apply {
            repeatCount = ValueAnimator.INFINITE
        })
        // Setting the duration on the set overrides each child's duration, giving a 1000 ms cycle.
        aniSet!!.duration = 1000
        aniSet!!.start()
    }

    override fun initClick() {
        singleClick(mBindView.btnGoHome) {
            UMConfigUtils.submitPolicyGrantResult(context?.applicationContext, true)
            dialog?.dismiss()
            // The agreement flag is written before AgreePrivacyEvent goes out, so the write
            // precedes event handling.
            saveMMKVBool(true, "isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())
        }

        singleClick(mBindView.tvBack) {
            // The false flag is stored while this dialog remains shown. It closes only through the
            // callback's close().
            saveMMKVBool(false, "isAgreePrivacy")
            BackAppDialogFragment.showBackAppDialog(
                childFragmentManager,
                PrivacyAgreementDialogFragment14BackCallback(fragment = this@PrivacyAgreementDialogFragment14)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This halts the infinitely repeating animators, which would otherwise outlive the
        // fragment.
        aniSet?.cancel()
    }

    override fun initRequest() {

    }
}
