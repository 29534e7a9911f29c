/*
 * Builds TTRewardAdUtils objects for Dagger by taking a SyncAdInfoUtils and a CommonRepository
 * from two providers and passing both to the TTRewardAdUtils constructor.
 */
package com.sq.common_module.common.pange;

import com.sq.common_module.common.repository.CommonRepository;
import com.sq.common_module.common.utils.http.SyncAdInfoUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TTRewardAdUtils_Factory implements Factory<TTRewardAdUtils> {
    private final Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider;

    private final Provider<CommonRepository> repositoryProvider;

    public TTRewardAdUtils_Factory(Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider,
            Provider<CommonRepository> repositoryProvider) {
        this.syncAdInfoUtilsProvider = syncAdInfoUtilsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TTRewardAdUtils get() {
        // Both providers are asked again on every call, and this factory keeps no cached instance.
        // Whether callers share objects depends only on what those providers return. The argument
        // order matches the constructor.
        return newInstance(syncAdInfoUtilsProvider.get(), repositoryProvider.get());
    }

    public static TTRewardAdUtils_Factory create(
            Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider,
            Provider<CommonRepository> repositoryProvider) {
        return new TTRewardAdUtils_Factory(syncAdInfoUtilsProvider, repositoryProvider);
    }

    /**
     * Static path that skips the providers, so callers can build an instance from values they
     * already hold.
     */
    public static TTRewardAdUtils newInstance(SyncAdInfoUtils syncAdInfoUtils,
            CommonRepository repository) {
        return new TTRewardAdUtils(syncAdInfoUtils, repository);
    }
}
