/*
 * Fetches Wi-Fi preference data through the common repository and exposes it as LiveData.
 * getWifiPreData passes the repository call and an optional loading dialog to handleRequest, and
 * the success callback writes any non-null result into _wifiPreData, which wifiPreData shares.
 */
package com.sq.bus_search_module

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sq.common_module.common.bean.WifiPreBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.widget.LoadingDialog
import javax.inject.Inject

@HiltViewModel
class OptimizeViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {
    private val _wifiPreData = MutableLiveData<WifiPreBean?>()
    val wifiPreData: MutableLiveData<WifiPreBean?> = _wifiPreData
    fun getWifiPreData(loadingDialog: LoadingDialog?=null) {
        handleRequest(repository.getWifiPreData(),loadingDialog,
            callBack = object : NetCallBack<WifiPreBean> {
                override fun onSuccess(data: WifiPreBean?) {
                    // A null payload leaves the previously published value untouched, so observers
                    // only receive non-null results.
                    if (data != null){
                        _wifiPreData.value=data
                        Log.i("sdfcvsdsfss", "onSuccess: $data")
                    }

                }
            })
    }
}
