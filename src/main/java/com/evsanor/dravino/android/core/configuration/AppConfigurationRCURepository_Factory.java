/*
 * Builds AppConfigurationRCURepository objects for Dagger from a Context and a ServiceManager.
 * get() resolves both providers and calls newInstance, which passes the context first and the
 * service manager second to the repository constructor. create only wraps the providers.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfigurationRCURepository_Factory implements Factory<AppConfigurationRCURepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public AppConfigurationRCURepository_Factory(Provider<Context> contextProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public AppConfigurationRCURepository get() {
    // Each call resolves the providers again, so instance sharing depends on their scoping.
    return newInstance(contextProvider.get(), serviceManagerProvider.get());
  }

  public static AppConfigurationRCURepository_Factory create(Provider<Context> contextProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new AppConfigurationRCURepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static AppConfigurationRCURepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new AppConfigurationRCURepository(context, serviceManager);
  }
}
