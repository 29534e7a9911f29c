/*
 * Writes a CommonRepository into the repository field of a DeleteAccountDialog. The value comes
 * either from the held provider or from an explicit argument.
 */
package com.sq.common_module.common.ui;

import com.sq.common_module.common.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountDialog_MembersInjector implements MembersInjector<DeleteAccountDialog> {
    private final Provider<CommonRepository> repositoryProvider;

    public DeleteAccountDialog_MembersInjector(Provider<CommonRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<DeleteAccountDialog> create(
            Provider<CommonRepository> repositoryProvider) {
        return new DeleteAccountDialog_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(DeleteAccountDialog instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(DeleteAccountDialog instance, CommonRepository repository) {
        // Overwrites any earlier value and performs no null check, so a null argument leaves the
        // dialog without a repository.
        instance.repository = repository;
    }
}
