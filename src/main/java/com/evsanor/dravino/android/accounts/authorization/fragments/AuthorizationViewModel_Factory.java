/*
 * Dagger factory that builds an AuthorizationViewModel from six injected dependencies. The
 * constructor and create only store providers. get() draws one value from each provider and passes
 * them to newInstance, so every get() call yields a new view model.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationViewModel_Factory implements Factory<AuthorizationViewModel> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider;

  private final Provider<ClientConfigRepository> clientConfigRepositoryProvider;

  public AuthorizationViewModel_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<GeneralInfo> generalInfoProvider, Provider<ServiceManager> serviceManagerProvider,
      Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
    this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
  }

  @Override
  public AuthorizationViewModel get() {
    // Java evaluates these get() calls left to right, analytics first and client config repository
    // last. If one throws, the later providers are not asked and no view model is built.
    return newInstance(analyticsServiceProvider.get(), appConfigurationProvider.get(), generalInfoProvider.get(), serviceManagerProvider.get(), deviceAuthorizationManagerProvider.get(), clientConfigRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it builds nothing until get() is called.
   */
  public static AuthorizationViewModel_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<GeneralInfo> generalInfoProvider, Provider<ServiceManager> serviceManagerProvider,
      Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider,
      Provider<ClientConfigRepository> clientConfigRepositoryProvider) {
    return new AuthorizationViewModel_Factory(analyticsServiceProvider, appConfigurationProvider, generalInfoProvider, serviceManagerProvider, deviceAuthorizationManagerProvider, clientConfigRepositoryProvider);
  }

  /**
   * Builds the view model directly from values already at hand, with no providers. The argument
   * order must match the AuthorizationViewModel constructor.
   */
  public static AuthorizationViewModel newInstance(AnalyticsService analyticsService,
      AppConfiguration appConfiguration, GeneralInfo generalInfo, ServiceManager serviceManager,
      DeviceAuthorizationManager deviceAuthorizationManager,
      ClientConfigRepository clientConfigRepository) {
    return new AuthorizationViewModel(analyticsService, appConfiguration, generalInfo, serviceManager, deviceAuthorizationManager, clientConfigRepository);
  }
}
