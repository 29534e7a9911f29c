/*
 * Account settings screen that shows the stored user id and hands logout and account deletion to
 * MineViewModel; deletion runs only after the delete-account dialog is confirmed.
 */
package com.sq.bus_search_module.mine

import androidx.activity.viewModels
import com.sq.bus_search_module.R
import com.sq.bus_search_module.databinding.ActivityMySettingBinding
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.ui.DeleteAccountDialog
import com.sq.common_module.common.utils.kt.CommonDialogCallBack
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint

/** Account settings (route /newBus2/MySettingActivity): logout and account deletion. */
@AndroidEntryPoint
class MySettingActivity : BaseActivity<ActivityMySettingBinding>() {
    /**
     * Activity-scoped model, created on first use and shared by the logout and delete actions.
     */
    private val mineViewModel: MineViewModel by viewModels()

    override fun setLayout() = R.layout.activity_my_setting

    override fun initView() {
        hideToolBar()
        mBindView.hv.setTitle("账号设置")
        // Reads the id stored in MMKV under userId once, when the view is set up.
        mBindView.tvUserId.text = "ID:${getMMKVString("userId")}"
    }

    override fun initClick() {
        mBindView.hv.setLeftClick { finish() }
        mBindView.tvLogout.singleClick { mineViewModel.loginOut() }
        mBindView.tvDeleteAccount.singleClick {
            // Declared before the call so the confirm callback can reach the object the call
            // returns; confirm runs deleteSelf only while that object and its inner dialog are
            // both non-null.
            var dialog: DeleteAccountDialog? = null
            dialog = DeleteAccountDialog.showDeleteAccountDialog(supportFragmentManager, 1, "", object : CommonDialogCallBack {
                override fun confirm() {
                    dialog?.dialog?.let { mineViewModel.deleteSelf(it) }
                }
            })
        }
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }
}
