/*
 * Gives a RealAuthDialogFragment its CommonRepository by assigning the repository field. This
 * happens through injectMembers with the stored provider, or through injectRepository with a
 * supplied value.
 */
package com.sq.common_module.common.ui.auth;

import com.sq.common_module.common.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealAuthDialogFragment_MembersInjector implements MembersInjector<RealAuthDialogFragment> {
    private final Provider<CommonRepository> repositoryProvider;

    public RealAuthDialogFragment_MembersInjector(Provider<CommonRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<RealAuthDialogFragment> create(
            Provider<CommonRepository> repositoryProvider) {
        return new RealAuthDialogFragment_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(RealAuthDialogFragment instance) {
        // The provider is queried on each call, so the repository is obtained when injection runs
        // rather than when this injector is created.
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(RealAuthDialogFragment instance,
            CommonRepository repository) {
        instance.repository = repository;
    }
}
