/*
 * Builds TTSplashAdUtils objects in two steps. The constructor receives a SyncAdInfoUtils, then
 * TTSplashAdUtils_MembersInjector writes the TrackEventUtils field on the new object.
 */
package com.sq.common_module.common.pange;

import com.sq.common_module.common.utils.http.SyncAdInfoUtils;
import com.sq.common_module.common.utils.kt.TrackEventUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TTSplashAdUtils_Factory implements Factory<TTSplashAdUtils> {
    private final Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider;

    private final Provider<TrackEventUtils> trackEventUtilsProvider;

    public TTSplashAdUtils_Factory(Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider,
            Provider<TrackEventUtils> trackEventUtilsProvider) {
        this.syncAdInfoUtilsProvider = syncAdInfoUtilsProvider;
        this.trackEventUtilsProvider = trackEventUtilsProvider;
    }

    @Override
    public TTSplashAdUtils get() {
        // newInstance sets only the constructor dependency. The trackEventUtils field stays unset
        // until the next line, so the instance must not be returned or used before that write.
        TTSplashAdUtils instance = newInstance(syncAdInfoUtilsProvider.get());
        TTSplashAdUtils_MembersInjector.injectTrackEventUtils(instance, trackEventUtilsProvider.get());
        return instance;
    }

    public static TTSplashAdUtils_Factory create(
            Provider<SyncAdInfoUtils> syncAdInfoUtilsProvider,
            Provider<TrackEventUtils> trackEventUtilsProvider) {
        return new TTSplashAdUtils_Factory(syncAdInfoUtilsProvider, trackEventUtilsProvider);
    }

    /**
     * Takes no TrackEventUtils, so a caller using this directly must fill that field itself.
     */
    public static TTSplashAdUtils newInstance(SyncAdInfoUtils syncAdInfoUtils) {
        return new TTSplashAdUtils(syncAdInfoUtils);
    }
}
