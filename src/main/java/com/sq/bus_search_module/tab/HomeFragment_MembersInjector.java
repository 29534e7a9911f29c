/*
 * Fills a HomeFragment's ad helper fields from Dagger providers: injectMembers pulls one
 * FeedAdUtils and one FullAdUtils from their providers and hands each to a static setter that
 * writes the matching field.
 */
package com.sq.bus_search_module.tab;

import com.sq.common_module.common.ad.FeedAdUtils;
import com.sq.common_module.common.ad.FullAdUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<FeedAdUtils> feedAdUtilsProvider;

  private final Provider<FullAdUtils> fullAdUtilsProvider;

  public HomeFragment_MembersInjector(Provider<FeedAdUtils> feedAdUtilsProvider,
      Provider<FullAdUtils> fullAdUtilsProvider) {
    this.feedAdUtilsProvider = feedAdUtilsProvider;
    this.fullAdUtilsProvider = fullAdUtilsProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<FeedAdUtils> feedAdUtilsProvider,
      Provider<FullAdUtils> fullAdUtilsProvider) {
    return new HomeFragment_MembersInjector(feedAdUtilsProvider, fullAdUtilsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The feed field is set before the full field; whether each get() returns a shared or a new
    // instance depends on how the provider was bound.
    injectFeedAdUtils(instance, feedAdUtilsProvider.get());
    injectFullAdUtils(instance, fullAdUtilsProvider.get());
  }

  /**
   * Static, so a caller that already holds a FeedAdUtils can set the field without going through a
   * provider.
   */
  public static void injectFeedAdUtils(HomeFragment instance, FeedAdUtils feedAdUtils) {
    instance.feedAdUtils = feedAdUtils;
  }

  public static void injectFullAdUtils(HomeFragment instance, FullAdUtils fullAdUtils) {
    instance.fullAdUtils = fullAdUtils;
  }
}
