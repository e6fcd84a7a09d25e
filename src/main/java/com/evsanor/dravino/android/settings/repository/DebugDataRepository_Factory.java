/*
 * Builds a DebugDataRepository from five providers. The constructor or create stores the
 * providers. Each get() call asks every provider for a value, casts it to the expected type, and
 * passes all five to newInstance, which calls the repository constructor. Every get() call builds
 * a new repository. Whether the five dependencies are shared between repositories depends on the
 * providers supplied, not on this class.
 */
package com.evsanor.dravino.android.settings.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DebugDataRepository_Factory implements Factory {
  /**
   * The Provider fields are raw types, so get() must cast each result. A provider that yields the
   * wrong type fails with ClassCastException when get() runs, not when the factory is built.
   */
  private final Provider userSettingsProvider;

  private final Provider serviceMapperProvider;

  private final Provider resourceUrlDownloaderProvider;

  private final Provider deviceAuthorizationManagerProvider;

  private final Provider serviceManagerProvider;

  /**
   * The providers are only stored here and are not called until get(). A provider whose object
   * cannot be built yet does not fail at this point.
   */
  public DebugDataRepository_Factory(Provider userSettingsProvider,
      Provider serviceMapperProvider,
      Provider resourceUrlDownloaderProvider,
      Provider deviceAuthorizationManagerProvider,
      Provider serviceManagerProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.serviceMapperProvider = serviceMapperProvider;
    this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider;
    this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public DebugDataRepository get() {
    // The providers are called left to right in argument order, so creating one dependency
    // finishes before the next begins. The order must match the DebugDataRepository constructor's
    // parameter list.
    return newInstance((UserSettings) userSettingsProvider.get(), (ServiceMapper) serviceMapperProvider.get(), (ResourceUrlDownloader) resourceUrlDownloaderProvider.get(), (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  /**
   * Same as calling the constructor. It gives callers a static way to build the factory from the
   * same five providers.
   */
  public static DebugDataRepository_Factory create(
      Provider userSettingsProvider, Provider serviceMapperProvider,
      Provider resourceUrlDownloaderProvider,
      Provider deviceAuthorizationManagerProvider,
      Provider serviceManagerProvider) {
    return new DebugDataRepository_Factory(userSettingsProvider, serviceMapperProvider, resourceUrlDownloaderProvider, deviceAuthorizationManagerProvider, serviceManagerProvider);
  }

  /**
   * Builds the repository straight from ready-made dependencies and skips the providers entirely.
   */
  public static DebugDataRepository newInstance(UserSettings userSettings, ServiceMapper serviceMapper, ResourceUrlDownloader resourceUrlDownloader, DeviceAuthorizationManager deviceAuthorizationManager, ServiceManager serviceManager) {
    return new DebugDataRepository(userSettings, serviceMapper, resourceUrlDownloader, deviceAuthorizationManager, serviceManager);
  }
}
