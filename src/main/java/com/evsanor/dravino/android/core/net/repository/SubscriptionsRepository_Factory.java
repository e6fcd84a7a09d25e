/*
 * Dagger factory that assembles a SubscriptionsRepository from five injected providers. They
 * supply a subscriptions data source, a cache data source, a trial-eligibility service, the
 * XmlNodeToSubscriptionListMapper and the AppConfiguration. get() reads each provider once and
 * hands the results to newInstance, so every call yields a new repository.
 */
package com.evsanor.dravino.android.core.net.repository;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionsRepository_Factory implements Factory {
  private final Provider dqDataSourceProvider;
  private final Provider cacheDataSourceProvider;
  private final Provider trialEligibilityServiceProvider;
  private final Provider mapperProvider;
  private final Provider appConfigurationProvider;

  /**
   * Parameter order must match the casts in get(), because the raw Provider types let a swapped
   * argument compile and then fail only at runtime.
   */
  public SubscriptionsRepository_Factory(Provider dqDataSourceProvider,
      Provider cacheDataSourceProvider,
      Provider trialEligibilityServiceProvider,
      Provider mapperProvider,
      Provider appConfigurationProvider) {
    this.dqDataSourceProvider = dqDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.mapperProvider = mapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    // Calls every provider on each get(), so unscoped bindings give each repository its own
    // dependencies, while scoped ones are shared.
    return newInstance(
        (SubscriptionsDataSource) dqDataSourceProvider.get(),
        (SubscriptionsCacheDataSource) cacheDataSourceProvider.get(),
        (TrialEligibilityService) trialEligibilityServiceProvider.get(),
        (XmlNodeToSubscriptionListMapper) mapperProvider.get(),
        (AppConfiguration) appConfigurationProvider.get());
  }

  /**
   * Builds a new factory per call; nothing is cached here.
   */
  public static SubscriptionsRepository_Factory create(
      Provider dqDataSourceProvider,
      Provider cacheDataSourceProvider,
      Provider trialEligibilityServiceProvider,
      Provider mapperProvider,
      Provider appConfigurationProvider) {
    return new SubscriptionsRepository_Factory(dqDataSourceProvider, cacheDataSourceProvider, trialEligibilityServiceProvider, mapperProvider, appConfigurationProvider);
  }

  /**
   * Constructs the repository directly from ready-made objects, bypassing the providers. get()
   * uses the same path after resolving them.
   */
  public static SubscriptionsRepository newInstance(SubscriptionsDataSource dqDataSource, SubscriptionsCacheDataSource cacheDataSource, TrialEligibilityService trialEligibilityService, XmlNodeToSubscriptionListMapper mapper, AppConfiguration appConfiguration) {
    return new SubscriptionsRepository(dqDataSource, cacheDataSource, trialEligibilityService, mapper, appConfiguration);
  }
}
