/*
 * Fills the trackEventUtils field of an existing TTSplashAdUtils in one of two ways: injectMembers
 * uses the held provider, and the static helper uses a given value. TTSplashAdUtils_Factory also
 * calls that helper.
 */
package com.sq.common_module.common.pange;

import com.sq.common_module.common.utils.kt.TrackEventUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TTSplashAdUtils_MembersInjector implements MembersInjector<TTSplashAdUtils> {
    private final Provider<TrackEventUtils> trackEventUtilsProvider;

    public TTSplashAdUtils_MembersInjector(Provider<TrackEventUtils> trackEventUtilsProvider) {
        this.trackEventUtilsProvider = trackEventUtilsProvider;
    }

    public static MembersInjector<TTSplashAdUtils> create(
            Provider<TrackEventUtils> trackEventUtilsProvider) {
        return new TTSplashAdUtils_MembersInjector(trackEventUtilsProvider);
    }

    @Override
    public void injectMembers(TTSplashAdUtils instance) {
        injectTrackEventUtils(instance, trackEventUtilsProvider.get());
    }

    /**
     * Plain field assignment, so the field must be visible from this package. A second call
     * overwrites the earlier value.
     */
    public static void injectTrackEventUtils(TTSplashAdUtils instance,
            TrackEventUtils trackEventUtils) {
        instance.trackEventUtils = trackEventUtils;
    }
}
