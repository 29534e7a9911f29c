/*
 * Sets the splashAdShowUtil field on a BackToForegroundActivity. injectMembers takes the value
 * from the stored provider, and the static helper takes it from the caller.
 */
package com.sq.common_module.common.ui;

import com.sq.common_module.common.base.SplashAdShowUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackToForegroundActivity_MembersInjector implements MembersInjector<BackToForegroundActivity> {
    private final Provider<SplashAdShowUtil> splashAdShowUtilProvider;

    public BackToForegroundActivity_MembersInjector(
            Provider<SplashAdShowUtil> splashAdShowUtilProvider) {
        this.splashAdShowUtilProvider = splashAdShowUtilProvider;
    }

    public static MembersInjector<BackToForegroundActivity> create(
            Provider<SplashAdShowUtil> splashAdShowUtilProvider) {
        return new BackToForegroundActivity_MembersInjector(splashAdShowUtilProvider);
    }

    @Override
    public void injectMembers(BackToForegroundActivity instance) {
        // Reads the provider on every injection, so injecting the same activity twice replaces the
        // field with whatever the provider then returns.
        injectSplashAdShowUtil(instance, splashAdShowUtilProvider.get());
    }

    public static void injectSplashAdShowUtil(BackToForegroundActivity instance,
            SplashAdShowUtil splashAdShowUtil) {
        // Direct write with no null check, so a null argument leaves the field null.
        instance.splashAdShowUtil = splashAdShowUtil;
    }
}
