package com.sq.common_module.common.utils

import android.os.Handler
import android.os.Looper
import com.sq.common_module.common.bean.BaseDistrictsBean
import com.sq.common_module.common.utils.http.ApiConfig
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The district (AMap-like) service; address from system property bus.district.baseUrl, else the app backend. */
class RetrofitUtils {
    /**
     * Each call builds a new Retrofit and reads the property again.
     */
    fun getAMapApiService(): AMapApiService {
        // A blank property counts as unset.
        val url = System.getProperty("bus.district.baseUrl")?.takeIf { it.isNotBlank() } ?: ApiConfig.baseUrl
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .addConverterFactory(GsonConverterFactory.create())
            // Answers on the main thread, as Retrofit does by itself only on a Dalvik VM.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(AMapApiService::class.java)
    }
}

interface AMapApiService {
    @GET("v3/config/district")
    fun getDistrictInfo(
        @Query("key") key: String,
        @Query("keywords") keywords: String,
        @Query("subdistrict") subdistrict: String,
        @Query("extensions") extensions: String
    ): Call<BaseDistrictsBean>
}
