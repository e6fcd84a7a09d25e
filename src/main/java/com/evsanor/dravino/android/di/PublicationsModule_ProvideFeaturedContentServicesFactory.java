/*
 * Supplies FeaturedContentServices to Dagger. get() reads an OnlineServicesRetrofitProvider from
 * its provider and passes it to PublicationsModule.provideFeaturedContentServices. The static
 * method does the module call and the null check, so it also serves callers that already hold an
 * OnlineServicesRetrofitProvider.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFeaturedContentServicesFactory implements Factory<FeaturedContentServices> {
  private final PublicationsModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvideFeaturedContentServicesFactory(PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FeaturedContentServices get() {
    // The OnlineServicesRetrofitProvider is fetched again on every call, and no services object is
    // cached between calls.
    return provideFeaturedContentServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvideFeaturedContentServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvideFeaturedContentServicesFactory(module, providerProvider);
  }

  /**
   * The module's result goes through Preconditions.l before the caller gets it.
   */
  public static FeaturedContentServices provideFeaturedContentServices(PublicationsModule instance,
      OnlineServicesRetrofitProvider provider) {
    FeaturedContentServices services = instance.provideFeaturedContentServices(provider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(services);
    return services;
  }
}
