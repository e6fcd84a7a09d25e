/*
 * Dagger factory that builds a HotspotWelcomeViewModel from three providers: a co-branding
 * configuration repository, a use case for reconnecting to an expired hot zone, and a service
 * manager. get resolves each provider and passes the results to newInstance, which calls the
 * constructor in that same order.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase;

import dagger.internal.Factory;

public final class HotspotWelcomeViewModel_Factory implements Factory<HotspotWelcomeViewModel> {
  /**
   * The providers are raw, so get casts each result to its expected type. A mismatch throws
   * ClassCastException when get is called.
   */
  private final javax.inject.Provider coBrandingConfigurationRepositoryProvider;

  private final javax.inject.Provider reconnectToExpiredHotZoneUseCaseProvider;

  private final javax.inject.Provider serviceManagerProvider;

  public HotspotWelcomeViewModel_Factory(
      javax.inject.Provider coBrandingConfigurationRepositoryProvider,
      javax.inject.Provider reconnectToExpiredHotZoneUseCaseProvider,
      javax.inject.Provider serviceManagerProvider) {
    this.coBrandingConfigurationRepositoryProvider = coBrandingConfigurationRepositoryProvider;
    this.reconnectToExpiredHotZoneUseCaseProvider = reconnectToExpiredHotZoneUseCaseProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public HotspotWelcomeViewModel get() {
    // Each call to get asks every provider again and returns a new view model.
    return newInstance((CoBrandingConfigurationRepository) coBrandingConfigurationRepositoryProvider.get(), (ReconnectToExpiredHotZoneUseCase) reconnectToExpiredHotZoneUseCaseProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static HotspotWelcomeViewModel_Factory create(
      javax.inject.Provider coBrandingConfigurationRepositoryProvider,
      javax.inject.Provider reconnectToExpiredHotZoneUseCaseProvider,
      javax.inject.Provider serviceManagerProvider) {
    return new HotspotWelcomeViewModel_Factory(coBrandingConfigurationRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, serviceManagerProvider);
  }

  /**
   * The argument order must match the view model constructor: repository, then use case, then
   * service manager.
   */
  public static HotspotWelcomeViewModel newInstance(
      CoBrandingConfigurationRepository coBrandingConfigurationRepository,
      ReconnectToExpiredHotZoneUseCase reconnectToExpiredHotZoneUseCase,
      ServiceManager serviceManager) {
    return new HotspotWelcomeViewModel(coBrandingConfigurationRepository, reconnectToExpiredHotZoneUseCase, serviceManager);
  }
}
