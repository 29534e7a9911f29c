/*
 * Hilt view model with one LiveData list of subway images, which getSubwayImg fills through the
 * shared request helper.
 */
package com.sq.common_module.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sq.common_module.common.bean.SubWayNewBean
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.handleRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BaseViewModel @Inject constructor(private val repository: CommonRepository) : ViewModel() {
    /**
     * Has no value until a successful answer with a non-null body. After that it keeps its last
     * list, so an observer that attaches later gets the most recent one.
     */
    val subwayImg = MutableLiveData<List<SubWayNewBean>>()

    /** Cities with a subway map image; a null body publishes nothing. */
    fun getSubwayImg() {
        handleRequest(repository.getSubwayImg(), callBack = object : NetCallBack<List<SubWayNewBean>> {
            override fun onSuccess(data: List<SubWayNewBean>?) {
                data?.let { subwayImg.value = it }
            }
        })
    }
}
