/*
 * Supplies a CommonRepository to a DeleteAccountActivity by writing its repository field.
 * injectMembers uses the stored provider, and injectRepository uses a caller's value.
 */
package com.sq.common_module.common.ui;

import com.sq.common_module.common.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {
    private final Provider<CommonRepository> repositoryProvider;

    public DeleteAccountActivity_MembersInjector(Provider<CommonRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<DeleteAccountActivity> create(
            Provider<CommonRepository> repositoryProvider) {
        return new DeleteAccountActivity_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(DeleteAccountActivity instance) {
        // The provider is read at injection time, not at construction, so this injector can exist
        // before any repository has been produced.
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(DeleteAccountActivity instance,
            CommonRepository repository) {
        instance.repository = repository;
    }
}
