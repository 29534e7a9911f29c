/*
 * Injects a CommonRepository into a KeepAliveActivity's repository field. injectMembers gets the
 * value from the provider and hands the write to injectRepository.
 */
package com.sq.common_module.common.ui;

import com.sq.common_module.common.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeepAliveActivity_MembersInjector implements MembersInjector<KeepAliveActivity> {
    private final Provider<CommonRepository> repositoryProvider;

    public KeepAliveActivity_MembersInjector(Provider<CommonRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<KeepAliveActivity> create(
            Provider<CommonRepository> repositoryProvider) {
        return new KeepAliveActivity_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(KeepAliveActivity instance) {
        // Routing through the static helper means one place writes the field for both entry
        // points.
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(KeepAliveActivity instance, CommonRepository repository) {
        instance.repository = repository;
    }
}
