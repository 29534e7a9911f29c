/*
 * Consent dialog on layout 12, with links in #26A69A. Its texts, links and agree/back handling all
 * come from the shared helpers, so only the layout and color set it apart.
 */
package com.sq.common_module.common

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.databinding.FragmentPrivacyAgreement12Binding
import dagger.hilt.android.AndroidEntryPoint

/** Privacy consent dialog, layout variant 12. */
@AndroidEntryPoint
class PrivacyAgreementDialogFragment12 : BaseDialogFragment<FragmentPrivacyAgreement12Binding>() {
    override fun setLayout() = R.layout.fragment_privacy_agreement_12

    override fun initView() {
        initPrivacyTexts(mBindView.tvDesc, mBindView.tvContentTop, mBindView.tvAgreePrivacy, "#26A69A")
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
