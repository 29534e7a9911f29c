/*
 * Fetches bus data through the repository and district data through a separate Retrofit client,
 * then publishes each result into its own LiveData for observers. Each of the four bus lookups
 * builds a call from CommonRepository and hands it to handleRequest with an optional loading
 * dialog and a NetCallBack whose onSuccess stores non-null data. Each public property refers to
 * the same MutableLiveData object as its private field, so writing through either one reaches the
 * same observers.
 */
package com.sq.bus_search_module.optimize

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sq.common_module.common.bean.BaseDistrictsBean
import com.sq.common_module.common.bean.BusLineDetail
import com.sq.common_module.common.bean.DistrictsBean
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.VerifyCityBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.RetrofitUtils
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.widget.LoadingDialog
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@HiltViewModel
class BusViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {
    private val _siteData = MutableLiveData<List<SiteBean>>()
    /**
     * Holds the results of getBusLine; each successful search replaces the whole list.
     */
    val siteData: MutableLiveData<List<SiteBean>> = _siteData

    private val _busLineDetail = MutableLiveData<BusLineDetail>()
    val busLineDetail: MutableLiveData<BusLineDetail> = _busLineDetail

    private val _verifyCityBean = MutableLiveData<VerifyCityBean>()
    val verifyCityBean: MutableLiveData<VerifyCityBean> = _verifyCityBean

    private val _siteHotData = MutableLiveData<List<SiteBean>>()
    val siteHotData: MutableLiveData<List<SiteBean>> = _siteHotData

    private val _districtsBean = MutableLiveData<List<DistrictsBean>>()
    val districtsData: MutableLiveData<List<DistrictsBean>> = _districtsBean

    /**
     * A null or absent response body leaves siteData unchanged, so observers keep the previous
     * list.
     */
    fun getBusLine(cityId: String, keywords: String, loadingDialog: LoadingDialog? = null) {
        val call = repository.getBusLine(cityId, keywords)
        handleRequest(
            call = call,
            dialog = loadingDialog,
            callBack = object : NetCallBack<List<SiteBean>> {
                override fun onSuccess(data: List<SiteBean>?) {
                    data?.let { _siteData.value = it }
                }
            }
        )
    }

    fun getBusLineDetail(
        cityId: String,
        busLineStrId: String,
        busLineNum: String,
        busStaName: String,
        loadingDialog: LoadingDialog? = null
    ) {
        // All four arguments go straight to the repository call; this method adds no validation of
        // its own.
        val call = repository.getBusLineDetail(cityId, busLineStrId, busLineNum, busStaName)
        handleRequest(
            call = call,
            dialog = loadingDialog,
            callBack = object : NetCallBack<BusLineDetail> {
                override fun onSuccess(data: BusLineDetail?) {
                    data?.let { _busLineDetail.value = it }
                }
            }
        )
    }

    fun getVerifyCity(cityName: String, loadingDialog: LoadingDialog? = null) {
        val call = repository.getVerifyCity(cityName)
        handleRequest(
            call = call,
            dialog = loadingDialog,
            callBack = object : NetCallBack<VerifyCityBean> {
                override fun onSuccess(data: VerifyCityBean?) {
                    // Writes through the public property, which is the same object as
                    // _verifyCityBean, so observers of either see the update.
                    data?.let { verifyCityBean.value = it }
                }
            }
        )
    }

    /**
     * Hot lines go to siteHotData, kept apart from siteData so search results and hot lines do not
     * overwrite each other.
     */
    fun getHotBusLine(cityId: String, loadingDialog: LoadingDialog? = null) {
        val call = repository.getHotBusLine(cityId)
        handleRequest(
            call, dialog = loadingDialog,
            callBack = object : NetCallBack<List<SiteBean>> {
                override fun onSuccess(data: List<SiteBean>?) {
                    data?.let { _siteHotData.value = it }
                }
            })
    }

    /**
     * Unlike the other requests, this one goes through RetrofitUtils and enqueue instead of
     * handleRequest, so it takes no loading dialog and handles its own failures.
     */
    fun getDistrictInfo(key: String, keywords: String) {
        RetrofitUtils().getAMapApiService()
            .getDistrictInfo(key, keywords, "0", "base")
            .enqueue(object : Callback<BaseDistrictsBean> {
                override fun onResponse(call: Call<BaseDistrictsBean>, response: Response<BaseDistrictsBean>) {
                    if (response.isSuccessful) {
                        // A successful response with a null body sets nothing, so observers get no
                        // new value in that case.
                        response.body()?.let {
                            // An empty districts list and an HTTP error both end as emptyList(),
                            // so observers cannot tell no match from a failed request.
                            if (it.districts.isNotEmpty()) {
                                _districtsBean.value = it.districts
                            } else {
                                _districtsBean.value = emptyList()
                            }
                        }
                    } else {
                        _districtsBean.value = emptyList()
                    }
                }

                override fun onFailure(call: Call<BaseDistrictsBean>, t: Throwable) {
                    // Network failures also publish an empty list, which lets an observer stop
                    // waiting whatever the outcome.
                    _districtsBean.value = emptyList()
                }
            })
    }
}
