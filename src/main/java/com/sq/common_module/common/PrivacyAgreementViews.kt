/*
 * Shared setup for the privacy consent dialogs: one function styles the window and fills the texts
 * and links, and the other wires the agree and back buttons. Both are extensions on
 * DialogFragment, so each dialog calls them from its own init hooks with its own views.
 */
package com.sq.common_module.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.sq.common_module.common.event.AgreePrivacyEvent
import com.sq.common_module.common.ui.BackAppDialogFragment
import com.sq.common_module.common.utils.UMConfigUtils
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.USER_AGREEMENT_URL
import com.sq.common_module.common.utils.kt.parseColor
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.singleClick
import org.greenrobot.eventbus.EventBus

/** Texts and agreement links of the privacy consent dialogs 1, 2, 3, 11 and 12. */
internal fun DialogFragment.initPrivacyTexts(tvDesc: TextView, tvContentTop: TextView, tvAgreePrivacy: TextView, linkColor: String) {
    // Consent must be answered: neither back nor an outside tap closes the dialog.
    isCancelable = false
    // The dialog and its window must exist by this call, or the !! throws; the transparent
    // background leaves only the layout's own shape visible.
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setGravity(Gravity.CENTER)
    // The app name is read from the installed package, so each app using these dialogs shows its
    // own name.
    tvDesc.text = "感谢您的信任并使用${AppUtils.getAppName()}"
    tvContentTop.text = "在您使用${AppUtils.getAppName()}提供的服务时,我们将在您阅读完毕并同意相关协议后,按照更新后隐私政策的规定收集、使用及共享您的个人信息.我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息."
    // Each setClickSpan applies to the part appended just before it, so only the two bracketed
    // titles are links, in linkColor and without underline; create() sets the result on
    // tvAgreePrivacy.
    SpanUtils.with(tvAgreePrivacy)
        .append("查看完整版")
        .append("《用户协议》")
        .setClickSpan(parseColor(linkColor), false) {
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        .append("及")
        .append("《隐私政策》")
        .setClickSpan(parseColor(linkColor), false) {
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        .create()
}

/**
 * Agree reports the grant, closes, stores consent and then posts AgreePrivacyEvent; back stores
 * the refusal and opens the leave prompt, whose close() dismisses this dialog.
 */
internal fun DialogFragment.initPrivacyClicks(btnGoHome: View, tvBack: View) {
    btnGoHome.singleClick {
        UMConfigUtils.submitPolicyGrantResult(context?.applicationContext, true)
        dialog?.dismiss()
        // Consent is stored before the event is posted, so receivers of AgreePrivacyEvent already
        // read true.
        saveMMKVBool(true, "isAgreePrivacy")
        EventBus.getDefault().post(AgreePrivacyEvent())
    }
    tvBack.singleClick {
        // The refusal is stored at once, before the user decides anything in the leave prompt.
        saveMMKVBool(false, "isAgreePrivacy")
        BackAppDialogFragment.showBackAppDialog(childFragmentManager, object : BackAppDialogFragment.BackAppCallBack {
            override fun close() {
                dialog?.dismiss()
            }
        })
    }
}
