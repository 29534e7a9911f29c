/*
 * When BackAppDialogFragment calls close(), this dismisses the owning
 * PrivacyAgreementDialogFragment13's dialog, if there is one.
 */
package com.sq.common_module.common

import com.sq.common_module.common.ui.BackAppDialogFragment

class PrivacyAgreementDialogFragment13BackCallback(private val fragment:PrivacyAgreementDialogFragment13): BackAppDialogFragment.BackAppCallBack{


    override fun close() {
        fragment.dialog?.dismiss()
    }
}
