/*
 * Builds RssUserAccessUseCase instances for Dagger. The five providers are stored at construction.
 * Each get call pulls a value from every provider and hands them, in a fixed order, to
 * newInstance, which calls the use case constructor. create is the static way to build the factory
 * itself, and newInstance lets callers build the use case directly from dependencies they already
 * hold.
 */
package com.evsanor.dravino.android.reading.nativeflow.domain;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;

/**
 * Implements the raw Factory type, so get can declare RssUserAccessUseCase as its return type.
 */
public final class RssUserAccessUseCase_Factory implements Factory {
  private final Provider userRepositoryProvider;

  private final Provider bundleRepositoryProvider;

  private final Provider subscriptionRepositoryProvider;

  private final Provider appConfigurationProvider;

  private final Provider serviceManagerProvider;

  public RssUserAccessUseCase_Factory(Provider userRepositoryProvider,
      Provider bundleRepositoryProvider,
      Provider subscriptionRepositoryProvider,
      Provider appConfigurationProvider,
      Provider serviceManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public RssUserAccessUseCase get() {
    // The providers are raw, so each value is cast to its dependency type, and a provider that
    // returns the wrong type fails here with a ClassCastException. Every call asks every provider
    // again, so this factory caches no instance.
    return newInstance((UserRepository) userRepositoryProvider.get(), (BundleRepository) bundleRepositoryProvider.get(), (SubscriptionRepository) subscriptionRepositoryProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static RssUserAccessUseCase_Factory create(Provider userRepositoryProvider,
      Provider bundleRepositoryProvider,
      Provider subscriptionRepositoryProvider,
      Provider appConfigurationProvider,
      Provider serviceManagerProvider) {
    return new RssUserAccessUseCase_Factory(userRepositoryProvider, bundleRepositoryProvider, subscriptionRepositoryProvider, appConfigurationProvider, serviceManagerProvider);
  }

  /**
   * Argument order must match the use case constructor: user, bundle, subscription, configuration,
   * service manager.
   */
  public static RssUserAccessUseCase newInstance(UserRepository userRepository,
      BundleRepository bundleRepository, SubscriptionRepository subscriptionRepository,
      AppConfiguration appConfiguration, ServiceManager serviceManager) {
    return new RssUserAccessUseCase(userRepository, bundleRepository, subscriptionRepository, appConfiguration, serviceManager);
  }
}
