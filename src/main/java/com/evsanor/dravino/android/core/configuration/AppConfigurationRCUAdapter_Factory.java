/*
 * Builds AppConfigurationRCUAdapter objects for Dagger from a Context, an AppConfiguration and an
 * AppConfigurationRCURepository. get() resolves the three providers in that order and passes the
 * results to newInstance, which forwards them unchanged to the adapter constructor. create wraps
 * the providers in a new factory.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfigurationRCUAdapter_Factory implements Factory<AppConfigurationRCUAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * Supplies the repository that AppConfigurationRCURepository_Factory can build from a Context
   * and a ServiceManager.
   */
  private final Provider<AppConfigurationRCURepository> repoProvider;

  public AppConfigurationRCUAdapter_Factory(Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<AppConfigurationRCURepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public AppConfigurationRCUAdapter get() {
    // The providers are asked left to right on each call, so any side effects of resolution happen
    // in the order context, configuration, repository.
    return newInstance(contextProvider.get(), appConfigurationProvider.get(), repoProvider.get());
  }

  public static AppConfigurationRCUAdapter_Factory create(Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<AppConfigurationRCURepository> repoProvider) {
    return new AppConfigurationRCUAdapter_Factory(contextProvider, appConfigurationProvider, repoProvider);
  }

  public static AppConfigurationRCUAdapter newInstance(Context context,
      AppConfiguration appConfiguration, AppConfigurationRCURepository repo) {
    return new AppConfigurationRCUAdapter(context, appConfiguration, repo);
  }
}
