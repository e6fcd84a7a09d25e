/*
 * Builds CoBrandingConfigurationRemoteDataSource objects for Dagger from the co-branding API
 * services and an access-token provider for online services. get() resolves both providers and
 * passes the results to newInstance, which calls the data source constructor with the services
 * first and the token provider second. create wraps two providers in a new factory, and
 * newInstance serves callers that already hold both dependencies.
 */
package com.evsanor.dravino.android.core.cobranding.data.datasource;

import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoBrandingConfigurationRemoteDataSource_Factory implements Factory<CoBrandingConfigurationRemoteDataSource> {
  private final Provider<CoBrandingConfigurationServices> coBrandingConfigurationServicesProvider;

  /**
   * This field is a javax.inject Provider that yields an OnlineServicesAccessTokenProvider object.
   * The second level of providing is that object's own role, not this factory's.
   */
  private final Provider<OnlineServicesAccessTokenProvider> onlineServicesAccessTokenProvider;

  public CoBrandingConfigurationRemoteDataSource_Factory(
      Provider<CoBrandingConfigurationServices> coBrandingConfigurationServicesProvider,
      Provider<OnlineServicesAccessTokenProvider> onlineServicesAccessTokenProvider) {
    this.coBrandingConfigurationServicesProvider = coBrandingConfigurationServicesProvider;
    this.onlineServicesAccessTokenProvider = onlineServicesAccessTokenProvider;
  }

  @Override
  public CoBrandingConfigurationRemoteDataSource get() {
    // Both dependencies are resolved again on every call. Two data sources share a services or
    // token object only if the injected providers return the same instance.
    return newInstance(coBrandingConfigurationServicesProvider.get(), onlineServicesAccessTokenProvider.get());
  }

  public static CoBrandingConfigurationRemoteDataSource_Factory create(
      Provider<CoBrandingConfigurationServices> coBrandingConfigurationServicesProvider,
      Provider<OnlineServicesAccessTokenProvider> onlineServicesAccessTokenProvider) {
    return new CoBrandingConfigurationRemoteDataSource_Factory(coBrandingConfigurationServicesProvider, onlineServicesAccessTokenProvider);
  }

  /**
   * The parameter order must match the constructor, because both arguments are distinct types and
   * are forwarded in place.
   */
  public static CoBrandingConfigurationRemoteDataSource newInstance(
      CoBrandingConfigurationServices coBrandingConfigurationServices,
      OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
    return new CoBrandingConfigurationRemoteDataSource(coBrandingConfigurationServices, onlineServicesAccessTokenProvider);
  }
}
