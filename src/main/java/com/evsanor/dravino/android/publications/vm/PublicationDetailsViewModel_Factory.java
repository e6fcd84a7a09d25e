/*
 * Builds PublicationDetailsViewModel instances for Dagger from five providers. The constructor and
 * create only store the providers. Each get call asks every provider for its current value, casts
 * it to the expected type and passes the five values to newInstance, which calls the view model
 * constructor. The argument order in get must match the parameter order of newInstance and of the
 * view model constructor. Because the providers are raw, a provider that yields the wrong type
 * goes unnoticed until get runs, where its cast throws a ClassCastException.
 */
package com.evsanor.dravino.android.publications.vm;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;

public final class PublicationDetailsViewModel_Factory implements Factory {
  /**
   * The raw Provider fields carry no element type, so each value is cast in get. None of them is
   * read before get runs.
   */
  private final Provider bundleRepositoryProvider;

  private final Provider resourcesManagerProvider;

  private final Provider appConfigurationProvider;

  private final Provider showRequestNotificationPermissionUseCaseProvider;

  private final Provider serviceManagerProvider;

  public PublicationDetailsViewModel_Factory(
      Provider bundleRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider appConfigurationProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider serviceManagerProvider) {
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.showRequestNotificationPermissionUseCaseProvider = showRequestNotificationPermissionUseCaseProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PublicationDetailsViewModel get() {
    // Every call fetches all five values again, left to right in declaration order, and hands them
    // to newInstance, so each get returns a newly constructed view model.
    return newInstance((BundleRepository) bundleRepositoryProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (ShowRequestNotificationPermissionUseCase) showRequestNotificationPermissionUseCaseProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static PublicationDetailsViewModel_Factory create(
      Provider bundleRepositoryProvider,
      Provider resourcesManagerProvider,
      Provider appConfigurationProvider,
      Provider showRequestNotificationPermissionUseCaseProvider,
      Provider serviceManagerProvider) {
    return new PublicationDetailsViewModel_Factory(bundleRepositoryProvider, resourcesManagerProvider, appConfigurationProvider, showRequestNotificationPermissionUseCaseProvider, serviceManagerProvider);
  }

  public static PublicationDetailsViewModel newInstance(BundleRepository bundleRepository,
      ResourcesManager resourcesManager, AppConfiguration appConfiguration,
      ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase,
      ServiceManager serviceManager) {
    // Lets a caller that already holds every dependency build the view model directly, with no
    // providers involved.
    return new PublicationDetailsViewModel(bundleRepository, resourcesManager, appConfiguration, showRequestNotificationPermissionUseCase, serviceManager);
  }
}
