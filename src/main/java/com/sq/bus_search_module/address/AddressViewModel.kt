/*
 * Runs city lookups and changes through the shared repository and posts each outcome to LiveData
 * for the screen to observe. Every request goes through handleRequest with an optional loading
 * dialog and a callback. Only a successful, non-null response updates state. A failure changes no
 * LiveData value. Each public property is the same object as its private backing field, so
 * observers see every value set here.
 */
package com.sq.bus_search_module.address

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sq.common_module.common.bean.CityListBean
import com.sq.common_module.common.bean.SelectCityBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.widget.LoadingDialog

import javax.inject.Inject

@HiltViewModel
class AddressViewModel @Inject constructor(
    private val repository: CommonRepository
) : ViewModel() {

    // 城市列表
    private val _cityListData = MutableLiveData<MutableList<CityListBean>>()
    /**
     * Replaced wholesale on each successful fetch, so observers always receive the full latest
     * list.
     */
    val cityListData: MutableLiveData<MutableList<CityListBean>> = _cityListData

    // 添加城市
    private val _addCity = MutableLiveData<Boolean>()
    val addCity: MutableLiveData<Boolean> = _addCity

    // 移除城市
    private val _deleteCity = MutableLiveData<Boolean>()
    val deleteCity: MutableLiveData<Boolean> = _deleteCity

    // 已选城市列表
    private val _selectCityList = MutableLiveData<SelectCityBean>()
    val selectCityList: MutableLiveData<SelectCityBean> = _selectCityList

    // 获取城市列表
    fun getCityListData(regionName: String, loadingDialog: LoadingDialog? = null) {
        // The loading dialog is handed to handleRequest unchanged; passing null is allowed by the
        // default.
        handleRequest(repository.getCityListData(regionName), loadingDialog, object:
            NetCallBack<MutableList<CityListBean>> {
            override fun onFail(e: Throwable) {
                // Only the base handling runs, so observers get no failure signal and keep the
                // last value.
                super.onFail(e)
            }

            override fun onSuccess(data: MutableList<CityListBean>?) {
                data?.let {
                    // LiveData.setValue must run on the main thread, so this callback has to be
                    // delivered there.
                    _cityListData.value = it
                }
            }
        })
    }

    fun addCityListData(regionCode: String, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.addCity(regionCode), loadingDialog, object: NetCallBack<MutableList<String>> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            // The returned strings are never read; any non-null list, even an empty one, counts as
            // success.
            override fun onSuccess(data: MutableList<String>?) {
                data?.let {
                    // Always posts true, never false, so repeated adds emit the same value again.
                    _addCity.value = true
                }
            }

        })
    }

    fun deleteCityListData(regionCode: String, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.deleteCity(regionCode), loadingDialog, object: NetCallBack<MutableList<String>> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: MutableList<String>?) {
                data?.let {
                    // Like adding, this posts true whenever the response body is non-null.
                    _deleteCity.value = true
                }
            }

        })
    }

    // 获取已选城市列表
    fun getSelectCityList(name: String, loadingDialog: LoadingDialog? = null) {
        handleRequest(repository.getSelectCityList(name), loadingDialog, object : NetCallBack<SelectCityBean> {
            override fun onFail(e: Throwable) {
                super.onFail(e)
            }

            override fun onSuccess(data: SelectCityBean?) {
                data?.let {
                    // A null body leaves the previously selected-city data in place.
                    _selectCityList.value = it
                }
            }
        })
    }
}
