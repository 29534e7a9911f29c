/*
 * Consent dialog on layout 1. initView fills the texts and makes the two agreement titles links in
 * #1E88E5, and initClick wires agree and back, both through the shared helpers in
 * PrivacyAgreementViews.
 */
package com.sq.common_module.common

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.databinding.FragmentPrivacyAgreement1Binding
import dagger.hilt.android.AndroidEntryPoint

/** Privacy consent dialog, layout variant 1. */
@AndroidEntryPoint
class PrivacyAgreementDialogFragment1 : BaseDialogFragment<FragmentPrivacyAgreement1Binding>() {
    override fun setLayout() = R.layout.fragment_privacy_agreement_1

    override fun initView() {
        initPrivacyTexts(mBindView.tvDesc, mBindView.tvContentTop, mBindView.tvAgreePrivacy, "#1E88E5")
    }

    override fun initClick() {
        initPrivacyClicks(mBindView.btnGoHome, mBindView.tvBack)
    }

    /**
     * Empty because the dialog needs no data.
     */
    override fun initRequest() {
    }
}
