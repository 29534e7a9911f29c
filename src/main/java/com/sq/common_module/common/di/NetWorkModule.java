/*
 * Hilt module in the app-wide singleton component that builds one ApiService. It uses an OkHttp
 * client with 15-second connect and read timeouts and an interceptor that adds identity headers,
 * and Retrofit wraps it with Gson parsing and RxJava 3 call adapters.
 */
package com.sq.common_module.common.di;

import com.sq.common_module.common.utils.HttpHeaderUtils;
import com.sq.common_module.common.utils.http.ApiConfig;
import com.sq.common_module.common.utils.http.ApiService;
import com.sq.common_module.common.utils.kt.MMKVUtilsKt;
import com.sq.common_module.common.utils.kt.UserInfoManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the backend API from the base-URL setting. Java, so that Dagger's processor writes its
 * factory in the same compilation.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class NetWorkModule {
  /**
   * The only provider is static, so Dagger never needs an instance of this module.
   */
  private NetWorkModule() {
  }

  @Provides
  @Singleton
  static ApiService provideApiService() {
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        // Identifies the user and the app build on every call.
        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
            .header("token", MMKVUtilsKt.getMMKVString("userToken"))
            .header("uid", MMKVUtilsKt.getMMKVString("userId"))
            .header("appCode", HttpHeaderUtils.appCode)
            .header("channel", HttpHeaderUtils.channelCode)
            .header("versionCode", HttpHeaderUtils.versionCode)
            .header("deviceId", UserInfoManager.ANDROID_ID)
            .header("oaid", MMKVUtilsKt.getMMKVString("oa_id"))
            .build()))
        .build();
    // The base URL is read once, when the singleton is built, so a later change does not reach
    // this instance.
    return new Retrofit.Builder()
        .baseUrl(ApiConfig.INSTANCE.getBaseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ApiService.class);
  }
}
