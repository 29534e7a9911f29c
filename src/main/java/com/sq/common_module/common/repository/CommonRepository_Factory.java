/*
 * Creates CommonRepository objects by taking an ApiService from a provider and handing it to the
 * repository's constructor.
 */
package com.sq.common_module.common.repository;

import com.sq.common_module.common.utils.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepository_Factory implements Factory<CommonRepository> {
    private final Provider<ApiService> apiServiceProvider;

    public CommonRepository_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CommonRepository get() {
        // Makes a fresh provider lookup and a new repository on each call. This method keeps no
        // cached instance.
        return newInstance(apiServiceProvider.get());
    }

    public static CommonRepository_Factory create(Provider<ApiService> apiServiceProvider) {
        return new CommonRepository_Factory(apiServiceProvider);
    }

    public static CommonRepository newInstance(ApiService apiService) {
        return new CommonRepository(apiService);
    }
}
