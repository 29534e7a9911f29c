/*
 * Holds the data for an account screen: each fetch method hands a repository call, an optional
 * LoadingDialog and a NetCallBack to handleRequest, and on success writes any non-null result into
 * a private MutableLiveData that the screen observes through a getter. The action methods for
 * withdrawal, logout and account deletion store nothing and only show a toast, and deletion also
 * restarts the app. Every onFail only calls the NetCallBack default, so a failed request leaves
 * earlier LiveData values unchanged. bindWx and unbindAccount both write bindWxStatus, true after
 * a bind and false after an unbind, and the bindWxPost flag holds back repeated bind calls.
 */
package com.sq.bus_search_module.mine

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.sq.common_module.common.bean.BaseInfo
import com.sq.common_module.common.bean.CoinLogData
import com.sq.common_module.common.bean.CoinWithdrawData
import com.sq.common_module.common.bean.GetRewardBean
import com.sq.common_module.common.bean.HundredRewardLogData
import com.sq.common_module.common.bean.RewardLog
import com.sq.common_module.common.bean.SignPreData
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.toast
import com.sq.common_module.common.widget.LoadingDialog
import javax.inject.Inject

@HiltViewModel
class MineViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {
    /**
     * Public and mutable, so code outside this class that sets it also decides whether the next
     * bindWx call sends a request.
     */
    var bindWxPost = false
    private val _baseInfo : MutableLiveData<BaseInfo> = MutableLiveData()
    /**
     * Returns the backing MutableLiveData itself rather than a read-only LiveData, and every other
     * getter below does the same.
     */
    val baseInfo: MutableLiveData<BaseInfo> get() = _baseInfo

    private val _mListCoinLogData : MutableLiveData<List<CoinLogData>> = MutableLiveData()
    val mListCoinLogData: MutableLiveData<List<CoinLogData>> get() = _mListCoinLogData


    private val _coinWithdrawData : MutableLiveData<CoinWithdrawData> = MutableLiveData()
    val coinWithdrawData: MutableLiveData<CoinWithdrawData> get() = _coinWithdrawData

    private val _signPreData : MutableLiveData<SignPreData> = MutableLiveData()
    val signPreData: MutableLiveData<SignPreData> get() = _signPreData

    private val _mRewardLog : MutableLiveData<List<RewardLog>> = MutableLiveData()
    val mRewardLog: MutableLiveData<List<RewardLog>> get() = _mRewardLog

    private val _rewardBean : MutableLiveData<GetRewardBean> = MutableLiveData()
    val rewardBean: MutableLiveData<GetRewardBean> get() = _rewardBean

    private val _bindWxStatus  = MutableLiveData<Boolean>()
    val bindWxStatus: MutableLiveData<Boolean> get() = _bindWxStatus

    /**
     * 基本信息
     */
    fun baseInfo(loadingDialog: LoadingDialog? = null){
        // The loadingDialog argument is passed through unchanged, so with the default null this
        // method hands no dialog to handleRequest.
        handleRequest(repository.baseInfo(),loadingDialog,object : NetCallBack<BaseInfo> {
            override fun onSuccess(data: BaseInfo?) {
                // When data is null the LiveData is not written, so observers get no new value and
                // keep the previous one.
                data?.let {
                    _baseInfo.value = it
                }
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })

    }

    fun getUserCoinLog(loadingDialog: LoadingDialog? = null){
        handleRequest(repository.getUserCoinLog(),loadingDialog,object : NetCallBack<List<CoinLogData>> {
            override fun onSuccess(data: List<CoinLogData>?) {
                data?.let {
                    // Each success replaces the whole list rather than appending to it.
                    _mListCoinLogData.value = it
                }
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }

    fun getHundredRewardLog(loadingDialog: LoadingDialog? = null){
        handleRequest(repository.getHundredRewardLog(),loadingDialog,object : NetCallBack<HundredRewardLogData> {
            override fun onSuccess(data: HundredRewardLogData?) {
                data?.let {
                    // Only the logs field is published, so the rest of HundredRewardLogData is
                    // dropped.
                    _mRewardLog.value = data.logs
                }
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }
    fun getCoinWithdrawData(loadingDialog: LoadingDialog? = null){
        handleRequest(repository.getCoinWithdrawData(),loadingDialog,object : NetCallBack<CoinWithdrawData> {
            override fun onSuccess(data: CoinWithdrawData?) {
                data?.let {
                    _coinWithdrawData.value = it
                }
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }

    /**
     * Both amounts go to the repository as the caller's strings, with no dialog, and
     * coinWithdrawData is not refreshed after a successful submit.
     */
    fun submitCoinWithdraw(withdrawCoinNum:String,withdrawAmount:String){
        handleRequest(repository.submitCoinWithdraw(withdrawCoinNum,withdrawAmount),null,object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                // The toast appears for any successful answer, including one with null data.
                ToastUtils.showLong("提交成功")
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)

            }
        })
    }
    /**
     * On success this only shows a toast and, unlike deleteSelf, clears no stored token or flag.
     */
    fun loginOut(){
        handleRequest(repository.loginOut(),null,object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                ToastUtils.showLong("退出成功")
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)

            }
        })
    }
    fun deleteSelf(dialog: DialogInterface){
        handleRequest(repository.deleteSelf(),null,object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                // The dialog is dismissed only on success, so after a failure it stays open.
                dialog.dismiss()
                ToastUtils.showLong("注销账户成功")
                // Both values are written before relaunchApp, so the restarted app reads an empty
                // userToken and a false isAgreePrivacy.
                saveMMKVString("","userToken")
                saveMMKVBool(false,"isAgreePrivacy")
                AppUtils.relaunchApp(true)
            }

            override fun onFail(e: Throwable) {
                super.onFail(e)

            }
        })
    }


    fun getHundredSignPreData(loadingDialog: LoadingDialog? = null){
        handleRequest(repository.getHundredSignPreData(),loadingDialog,object : NetCallBack<SignPreData> {
            override fun onSuccess(data: SignPreData?) {
                data?.let {
                    _signPreData.value = it
                }
            }
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }

    /**
     * loadingDialog comes first and has a default, so callers that skip it must pass the later
     * arguments by name, and logId is sent as null when left out.
     */
    fun getRewardByActivity(loadingDialog: LoadingDialog? = null,transId:String,ecpm:String,activityName:String,logId:Int? =null){
        handleRequest(repository.getRewardByActivity(transId,ecpm,activityName,logId),loadingDialog,object : NetCallBack<GetRewardBean> {
            override fun onSuccess(data: GetRewardBean?) {
                data?.let {
                    _rewardBean.value = it
                }
            }
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }

    /**
     * 绑定微信
     */
    fun bindWx(code:String,loadingDialog: LoadingDialog? = null){
        // Guards against a second bind request while one is in flight; the flag is cleared on
        // every answer.
        if (bindWxPost) return
        bindWxPost = true
        // The app id is read from the MMKV key "wx_app_id" on each call, not cached.
        handleRequest(repository.bindWx(getMMKVString("wx_app_id"),code),loadingDialog,object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                bindWxPost = false
                // A success with null data still clears the flag but shows no toast and leaves
                // bindWxStatus unchanged.
                data?.let {
                    toast("绑定成功")
                    _bindWxStatus.value = true
                }
            }
            override fun onFail(e: Throwable) {
                super.onFail(e)
                // The flag is cleared on failure too, so the user can retry the bind.
                bindWxPost = false
            }
        })
    }


    /**
     * 取消绑定
     */
    fun unbindAccount(loadingDialog: LoadingDialog? = null){
        // Unlike bindWx, this method has no in-flight flag, so repeated calls each send a request.
        handleRequest(repository.unbindAccount(),loadingDialog,object : NetCallBack<List<String>> {
            override fun onSuccess(data: List<String>?) {
                data?.let {
                    toast("取消绑定成功")
                    // This writes the same LiveData as bindWx, so one observer sees both the bind
                    // and the unbind results.
                    _bindWxStatus.value = false
                }
            }
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }
        })
    }
}
