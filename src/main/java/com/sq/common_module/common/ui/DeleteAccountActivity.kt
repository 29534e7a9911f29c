/*
 * Shows a fixed explanation; the delete button opens DeleteAccountDialog in its confirm variant,
 * whose confirm callback sends repository.deleteSelf through handleRequest. Only a code-200 answer
 * reaches onSuccess, which toasts, overwrites the stored token and consent flag and relaunches the
 * app. Any other outcome takes NetCallBack's default onFail, which only logs it.
 */
package com.sq.common_module.common.ui

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.sq.common_module.R
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.utils.kt.CommonDialogCallBack
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.singleClick
import com.sq.common_module.databinding.ActivityDeleteAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Explains account deletion and requests it after a confirmation; on success the app restarts
 * logged out and asks for privacy consent again.
 */
@AndroidEntryPoint
class DeleteAccountActivity : BaseActivity<ActivityDeleteAccountBinding>() {
    @Inject
    lateinit var repository: CommonRepository

    override fun setLayout() = R.layout.activity_delete_account

    override fun initView() {
        hideToolBar()
        mBindView.hv.setTitle("注销账号")
        mBindView.tvContent.text = "申请注销后，账号进入注销流程，期间重新登录可撤销注销；注销完成后账号信息、收藏城市和浏览记录将被清除且无法恢复。"
    }

    override fun initClick() {
        mBindView.hv.setLeftClick { finish() }
        mBindView.tvDelete.singleClick {
            // Type 1 is the confirm variant; deleteTime is shown only by type 2, hence the empty
            // string.
            DeleteAccountDialog.showDeleteAccountDialog(supportFragmentManager, 1, "", object : CommonDialogCallBack {
                override fun confirm() {
                    deleteAccount()
                }
            })
        }
    }

    private fun deleteAccount() {
        // handleRequest shows the loading dialog before the call and dismisses it on success and
        // on failure.
        handleRequest(repository.deleteSelf(), showLoadingDialog(), object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                ToastUtils.showLong("注销申请已提交")
                // Both writes come before relaunchApp, which restarts the process; the new start
                // then reads isAgreePrivacy as false.
                saveMMKVString("", "userToken")
                saveMMKVBool(false, "isAgreePrivacy")
                AppUtils.relaunchApp()
            }
        })
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }
}
