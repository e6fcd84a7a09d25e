/*
 * Builds GetCoBrandingUseCases objects for Dagger from a co-branding repository and a hotzone
 * controller. get() resolves both providers and calls newInstance, which passes the repository
 * first and the controller second to the use-case constructor. The repository is requested by the
 * CoBrandingConfigurationRepository type, so its provider supplies whatever implementation the
 * graph binds to that type.
 */
package com.evsanor.dravino.android.core.cobranding.domain;

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCoBrandingUseCases_Factory implements Factory<GetCoBrandingUseCases> {
  /**
   * Typed to the repository type rather than to DefaultCoBrandingConfigurationRepository, so
   * swapping the bound implementation needs no change here.
   */
  private final Provider<CoBrandingConfigurationRepository> coBrandingConfigurationRepositoryProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  public GetCoBrandingUseCases_Factory(
      Provider<CoBrandingConfigurationRepository> coBrandingConfigurationRepositoryProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    this.coBrandingConfigurationRepositoryProvider = coBrandingConfigurationRepositoryProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  @Override
  public GetCoBrandingUseCases get() {
    // Both values are fetched fresh from their providers on each call.
    return newInstance(coBrandingConfigurationRepositoryProvider.get(), hotzoneControllerProvider.get());
  }

  public static GetCoBrandingUseCases_Factory create(
      Provider<CoBrandingConfigurationRepository> coBrandingConfigurationRepositoryProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    return new GetCoBrandingUseCases_Factory(coBrandingConfigurationRepositoryProvider, hotzoneControllerProvider);
  }

  public static GetCoBrandingUseCases newInstance(
      CoBrandingConfigurationRepository coBrandingConfigurationRepository,
      HotzoneController hotzoneController) {
    return new GetCoBrandingUseCases(coBrandingConfigurationRepository, hotzoneController);
  }
}
