/*
 * Sets the FeedAdUtils field of a MineFragment: injectMembers gets a value from the stored
 * provider and passes it to the static setter, which assigns it directly.
 */
package com.sq.bus_search_module.tab;

import com.sq.common_module.common.ad.FeedAdUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<FeedAdUtils> feedAdUtilsProvider;

  public MineFragment_MembersInjector(Provider<FeedAdUtils> feedAdUtilsProvider) {
    this.feedAdUtilsProvider = feedAdUtilsProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<FeedAdUtils> feedAdUtilsProvider) {
    return new MineFragment_MembersInjector(feedAdUtilsProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectFeedAdUtils(instance, feedAdUtilsProvider.get());
  }

  /**
   * Writes the field with no null check, so a null argument leaves the fragment's field null.
   */
  public static void injectFeedAdUtils(MineFragment instance, FeedAdUtils feedAdUtils) {
    instance.feedAdUtils = feedAdUtils;
  }
}
