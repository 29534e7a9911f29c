/*
 * Populates a WiFiEquipmentActivity with two ad helpers and a CommonRepository. The create factory
 * and the constructor keep three providers. injectMembers asks each provider for a value in turn
 * and passes it to the static setter for the matching field, so the activity's fields are filled
 * in the order feed, full, then repository.
 */
package com.sq.bus_search_module.tab.action;

import com.sq.common_module.common.ad.FeedAdUtils;
import com.sq.common_module.common.ad.FullAdUtils;
import com.sq.common_module.common.repository.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WiFiEquipmentActivity_MembersInjector implements MembersInjector<WiFiEquipmentActivity> {
  private final Provider<FeedAdUtils> feedAdUtilsProvider;

  private final Provider<FullAdUtils> fullAdUtilsProvider;

  private final Provider<CommonRepository> repositoryProvider;

  public WiFiEquipmentActivity_MembersInjector(Provider<FeedAdUtils> feedAdUtilsProvider,
      Provider<FullAdUtils> fullAdUtilsProvider, Provider<CommonRepository> repositoryProvider) {
    this.feedAdUtilsProvider = feedAdUtilsProvider;
    this.fullAdUtilsProvider = fullAdUtilsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Arguments must follow the constructor's order of feed, full, repository; the distinct generic
   * types stop the compiler from accepting swapped providers.
   */
  public static MembersInjector<WiFiEquipmentActivity> create(
      Provider<FeedAdUtils> feedAdUtilsProvider, Provider<FullAdUtils> fullAdUtilsProvider,
      Provider<CommonRepository> repositoryProvider) {
    return new WiFiEquipmentActivity_MembersInjector(feedAdUtilsProvider, fullAdUtilsProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(WiFiEquipmentActivity instance) {
    injectFeedAdUtils(instance, feedAdUtilsProvider.get());
    injectFullAdUtils(instance, fullAdUtilsProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectFeedAdUtils(WiFiEquipmentActivity instance, FeedAdUtils feedAdUtils) {
    instance.feedAdUtils = feedAdUtils;
  }

  public static void injectFullAdUtils(WiFiEquipmentActivity instance, FullAdUtils fullAdUtils) {
    instance.fullAdUtils = fullAdUtils;
  }

  /**
   * Assigns the repository directly and reads none of the other fields, so it can be called on its
   * own.
   */
  public static void injectRepository(WiFiEquipmentActivity instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
