/*
 * Consent dialog on layout 2, with links in #008FFF. initView and initClick pass this layout's
 * views to the shared PrivacyAgreementViews helpers, which do all the work.
 */
package com.sq.common_module.common

import com.sq.common_module.R
import com.sq.common_module.common.base.BaseDialogFragment
import com.sq.common_module.databinding.FragmentPrivacyAgreement2Binding
import dagger.hilt.android.AndroidEntryPoint

/** Privacy consent dialog, layout variant 2. */
@AndroidEntryPoint
class PrivacyAgreementDialogFragment2 : BaseDialogFragment<FragmentPrivacyAgreement2Binding>() {
    override fun setLayout() = R.layout.fragment_privacy_agreement_2

    override fun initView() {
        initPrivacyTexts(mBindView.tvDesc, mBindView.tvContentTop, mBindView.tvAgreePrivacy, "#008FFF")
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
