/*
 * Builds DefaultCoBrandingConfigurationRepository objects for Dagger from a hotzone controller and
 * a co-branding remote data source. The factory holds one provider per dependency. get() resolves
 * both and hands them to newInstance, which calls the repository constructor with the controller
 * first and the data source second. create only wraps a pair of providers. Code that already holds
 * the two dependencies can call newInstance directly.
 */
package com.evsanor.dravino.android.core.cobranding.data;

import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultCoBrandingConfigurationRepository_Factory implements Factory<DefaultCoBrandingConfigurationRepository> {
  /**
   * Providers are stored rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<CoBrandingConfigurationRemoteDataSource> coBrandingConfigurationRemoteProvider;

  public DefaultCoBrandingConfigurationRepository_Factory(
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<CoBrandingConfigurationRemoteDataSource> coBrandingConfigurationRemoteProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.coBrandingConfigurationRemoteProvider = coBrandingConfigurationRemoteProvider;
  }

  @Override
  public DefaultCoBrandingConfigurationRepository get() {
    // Each call asks both providers again, so whether repositories share dependencies depends on
    // how those providers are scoped, not on this factory.
    return newInstance(hotzoneControllerProvider.get(), coBrandingConfigurationRemoteProvider.get());
  }

  public static DefaultCoBrandingConfigurationRepository_Factory create(
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<CoBrandingConfigurationRemoteDataSource> coBrandingConfigurationRemoteProvider) {
    return new DefaultCoBrandingConfigurationRepository_Factory(hotzoneControllerProvider, coBrandingConfigurationRemoteProvider);
  }

  public static DefaultCoBrandingConfigurationRepository newInstance(
      HotzoneController hotzoneController,
      CoBrandingConfigurationRemoteDataSource coBrandingConfigurationRemote) {
    return new DefaultCoBrandingConfigurationRepository(hotzoneController, coBrandingConfigurationRemote);
  }
}
