/*
 * Consent dialog on layout 3, with links in #2BB0E1. Like the other variants, it only hands its
 * own views and color to the shared helpers.
 */
package com.sq.common_module.common

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.databinding.FragmentPrivacyAgreement3Binding
import dagger.hilt.android.AndroidEntryPoint

/** Privacy consent dialog, layout variant 3. */
@AndroidEntryPoint
class PrivacyAgreementDialogFragment3 : BaseDialogFragment<FragmentPrivacyAgreement3Binding>() {
    override fun setLayout() = R.layout.fragment_privacy_agreement_3

    override fun initView() {
        initPrivacyTexts(mBindView.tvDesc, mBindView.tvContentTop, mBindView.tvAgreePrivacy, "#2BB0E1")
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
