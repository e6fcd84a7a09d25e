/*
 * Supplies FeaturedContentServices by passing an OnlineServicesRetrofitProvider to the module's
 * provideFeaturedContentServices. The provider is resolved on each get(). The static method turns
 * a null result from the module into an immediate failure rather than handing null to a consumer.
 */
package com.evsanor.dravino.android.oem.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OemPublicationsModule_ProvideFeaturedContentServicesFactory implements Factory<FeaturedContentServices> {
  private final OemPublicationsModule module;

  /**
   * This is a Provider of an OnlineServicesRetrofitProvider, hence the doubled name. get() unwraps
   * it once per call.
   */
  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public OemPublicationsModule_ProvideFeaturedContentServicesFactory(
      OemPublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FeaturedContentServices get() {
    return provideFeaturedContentServices(module, providerProvider.get());
  }

  public static OemPublicationsModule_ProvideFeaturedContentServicesFactory create(
      OemPublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new OemPublicationsModule_ProvideFeaturedContentServicesFactory(module, providerProvider);
  }

  public static FeaturedContentServices provideFeaturedContentServices(
      OemPublicationsModule instance, OnlineServicesRetrofitProvider provider) {
    // How the services object is built from the provider is left entirely to the module. This
    // method adds only the null check.
    FeaturedContentServices featuredContentServices = instance.provideFeaturedContentServices(provider);
    Preconditions.checkNotNullFromProvides(featuredContentServices);
    return featuredContentServices;
  }
}
