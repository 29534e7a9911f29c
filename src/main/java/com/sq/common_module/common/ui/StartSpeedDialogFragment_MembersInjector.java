/*
 * Fills the rewardAdUtils field of a StartSpeedDialogFragment with a RewardAdUtils. The value is
 * drawn from the stored provider when injectMembers runs, or passed directly to the static helper.
 */
package com.sq.common_module.common.ui;

import com.sq.common_module.common.ad.RewardAdUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartSpeedDialogFragment_MembersInjector implements MembersInjector<StartSpeedDialogFragment> {
    private final Provider<RewardAdUtils> rewardAdUtilsProvider;

    public StartSpeedDialogFragment_MembersInjector(
            Provider<RewardAdUtils> rewardAdUtilsProvider) {
        this.rewardAdUtilsProvider = rewardAdUtilsProvider;
    }

    public static MembersInjector<StartSpeedDialogFragment> create(
            Provider<RewardAdUtils> rewardAdUtilsProvider) {
        return new StartSpeedDialogFragment_MembersInjector(rewardAdUtilsProvider);
    }

    @Override
    public void injectMembers(StartSpeedDialogFragment instance) {
        injectRewardAdUtils(instance, rewardAdUtilsProvider.get());
    }

    public static void injectRewardAdUtils(StartSpeedDialogFragment instance,
            RewardAdUtils rewardAdUtils) {
        // This same-package assignment requires the fragment field to be non-private. The new
        // value replaces whatever the field held before.
        instance.rewardAdUtils = rewardAdUtils;
    }
}
