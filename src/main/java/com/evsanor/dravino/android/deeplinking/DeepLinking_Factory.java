/*
 * Builds DeepLinking objects from five javax.inject Providers, one for each constructor argument.
 * get() asks each provider for a value on every call and hands the five to newInstance, which
 * calls the DeepLinking constructor. So each get() returns a new object, and any sharing depends
 * on what the providers return. create() wraps the same five providers in a factory, and
 * newInstance lets callers that already hold the dependencies skip the providers.
 */
package com.evsanor.dravino.android.deeplinking;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeepLinking_Factory implements Factory<DeepLinking> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ApplyRadianAccessUseCase> applyRadianAccessUseCaseProvider;

  public DeepLinking_Factory(Provider<AppConfiguration> appConfigurationProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApplyRadianAccessUseCase> applyRadianAccessUseCaseProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.applyRadianAccessUseCaseProvider = applyRadianAccessUseCaseProvider;
  }

  @Override
  public DeepLinking get() {
    // Providers are read in parameter order, from the configuration to the access use case; if one
    // throws, the later ones are never asked and no DeepLinking is built.
    return newInstance(
        appConfigurationProvider.get(),
        myLibraryCatalogProvider.get(),
        resourcesManagerProvider.get(),
        serviceManagerProvider.get(),
        applyRadianAccessUseCaseProvider.get());
  }

  /**
   * Equivalent to the public constructor; the providers are only stored, not called, so nothing is
   * resolved until get().
   */
  public static DeepLinking_Factory create(
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApplyRadianAccessUseCase> applyRadianAccessUseCaseProvider) {
    return new DeepLinking_Factory(appConfigurationProvider, myLibraryCatalogProvider, resourcesManagerProvider, serviceManagerProvider, applyRadianAccessUseCaseProvider);
  }

  /**
   * No checks are made here; whatever is passed, null included, goes straight to the DeepLinking
   * constructor.
   */
  public static DeepLinking newInstance(AppConfiguration appConfiguration,
      MyLibraryCatalog myLibraryCatalog, ResourcesManager resourcesManager, ServiceManager serviceManager,
      ApplyRadianAccessUseCase applyRadianAccessUseCase) {
    return new DeepLinking(appConfiguration, myLibraryCatalog, resourcesManager, serviceManager, applyRadianAccessUseCase);
  }
}
