/*
 * Shows a centered privacy consent dialog on a transparent background, with the app name in its
 * text and two clickable links that open web pages for the user agreement and the privacy policy.
 * When HttpHeaderUtils.isWifiXXL() is true, the accept button pulses in an endlessly repeating
 * scale animation held in aniSet, which onDestroy cancels. Accepting reports the grant through
 * UMConfigUtils, dismisses the dialog, stores true under "isAgreePrivacy" and posts
 * AgreePrivacyEvent. Declining stores false and opens BackAppDialogFragment, whose close callback
 * dismisses this dialog.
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
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.databinding.FragmentPrivacyAgreement10Binding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PrivacyAgreementDialogFragment10:BaseBindDialogFragment<FragmentPrivacyAgreement10Binding>() {

    override fun setLayout(): Int {
        return R.layout.fragment_privacy_agreement_10
    }

    override fun initView() {
        // The !! operators throw if the dialog or its window is null when initView runs.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setGravity(Gravity.CENTER)
        mBindView.tvDesc.text = "感谢您的信任并使用" + AppUtils.getAppName()
        mBindView.tvContentTop.text = "在您使用" + AppUtils.getAppName() + "提供的服务时,我们将在您阅读完毕并同意相关协议后," +
                "按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."
        // Each setClickSpan applies to the segment appended just before it, so only the two
        // bracketed titles are blue and clickable, while the prefix and the joiner stay plain.
        SpanUtils
            .with(mBindView.tvAgreePrivacy)
            .append("查看完整版")
            .append("《用户协议》").setClickSpan(parseColor("#0178FF"), false) {
                MyActivityUtils.startBaseWebViewActivity(
                    "用户协议",
                    USER_AGREEMENT_URL, false
                )
            }.append("及").append("《隐私政策》")
            .setClickSpan(parseColor("#0178FF"), false) {
                MyActivityUtils.startBaseWebViewActivity(
                    "隐私政策",
                    PRIVACY_AGREEMENT_URL, false
                )
            }
            .create()
        if (HttpHeaderUtils.isWifiXXL()) {
            //属性动画
            aniSet = AnimatorSet()
            val scaleXBackAnim = AnimatorUtils.getScaleXBackAnim(mBindView.btnGoHome, 1.2f)
            // Both scale animators repeat forever, so the set never finishes on its own and must
            // be cancelled explicitly.
            scaleXBackAnim.repeatCount = ValueAnimator.INFINITE
            aniSet!!.play(scaleXBackAnim).with(AnimatorUtils.getScaleBackYAnim(mBindView.btnGoHome, 1.2f).apply {
                repeatCount = ValueAnimator.INFINITE
            })
            // The duration set on the AnimatorSet is applied to each child animator, so every
            // cycle lasts 1000 ms.
            aniSet!!.duration = 1000
            aniSet!!.start()
        }
    }

    override fun initClick() {
        mBindView.btnGoHome.singleClick {
            UMConfigUtils.submitPolicyGrantResult(context?.applicationContext,true)
            dialog?.dismiss()
            // The consent flag is written before AgreePrivacyEvent is posted.
            saveMMKVBool(true,"isAgreePrivacy")
            EventBus.getDefault().post(AgreePrivacyEvent())
        }

        mBindView.tvBack.singleClick {
            // The flag is reset to false before the confirmation dialog appears, and this dialog
            // stays open unless that child dialog calls close().
            saveMMKVBool(false,"isAgreePrivacy")
            BackAppDialogFragment.showBackAppDialog(childFragmentManager,object:BackAppDialogFragment.BackAppCallBack{
                override fun close() {
                    dialog?.dismiss()
                }
            })
        }
    }

    override fun initRequest() {

    }

    /**
     * The field stays null unless the animation branch in initView ran.
     */
    private var aniSet:AnimatorSet? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinite repeats when the fragment is destroyed.
        aniSet?.cancel()
    }
}
