/*
 * Dagger factory that builds ServiceManager from five providers. create only stores the providers;
 * each get pulls one value from every provider in constructor order and passes them to
 * newInstance, which calls the constructor directly. Whether the dependencies are shared depends
 * on how each provider is scoped, but get itself always constructs a new ServiceManager.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceManager_Factory implements Factory<ServiceManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseHelper> dbProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<SubscriptionsCacheDataSource> subscriptionsCacheDataSourceProvider;

  /**
   * The providers are only stored here; none is asked for a value until get runs.
   */
  public ServiceManager_Factory(
      Provider<Context> contextProvider,
      Provider<DatabaseHelper> dbProvider,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SubscriptionsCacheDataSource> subscriptionsCacheDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.subscriptionsCacheDataSourceProvider = subscriptionsCacheDataSourceProvider;
  }

  public static ServiceManager_Factory create(Provider<Context> contextProvider,
      Provider<DatabaseHelper> dbProvider, Provider<GeneralInfo> generalInfoProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SubscriptionsCacheDataSource> subscriptionsCacheDataSourceProvider) {
    return new ServiceManager_Factory(contextProvider, dbProvider, generalInfoProvider, appConfigurationProvider, subscriptionsCacheDataSourceProvider);
  }

  /**
   * Builds directly from ready values without any provider; the arguments go to the constructor
   * unchanged and in the same order.
   */
  public static ServiceManager newInstance(Context context, DatabaseHelper dbHelper,
      GeneralInfo generalInfo, AppConfiguration appConfiguration,
      SubscriptionsCacheDataSource cacheDataSource) {
    return new ServiceManager(context, dbHelper, generalInfo, appConfiguration, cacheDataSource);
  }

  @Override
  public ServiceManager get() {
    // Each call asks all five providers again, so an unscoped provider hands this ServiceManager
    // its own fresh dependency.
    return newInstance(contextProvider.get(), dbProvider.get(), generalInfoProvider.get(), appConfigurationProvider.get(), subscriptionsCacheDataSourceProvider.get());
  }
}
