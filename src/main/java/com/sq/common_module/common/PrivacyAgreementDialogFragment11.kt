/*
 * Consent dialog on layout 11. Apart from its binding and the #FF7043 link color, it behaves like
 * variant 1, because the texts, links and both buttons come from the PrivacyAgreementViews
 * helpers.
 */
package com.sq.common_module.common

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.databinding.FragmentPrivacyAgreement11Binding
import dagger.hilt.android.AndroidEntryPoint

/** Privacy consent dialog, layout variant 11. */
@AndroidEntryPoint
class PrivacyAgreementDialogFragment11 : BaseDialogFragment<FragmentPrivacyAgreement11Binding>() {
    override fun setLayout() = R.layout.fragment_privacy_agreement_11

    override fun initView() {
        initPrivacyTexts(mBindView.tvDesc, mBindView.tvContentTop, mBindView.tvAgreePrivacy, "#FF7043")
    }

    override fun initClick() {
        initPrivacyClicks(mBindView.btnGoHome, mBindView.tvBack)
    }

    /**
     * No request is made.
     */
    override fun initRequest() {
    }
}
