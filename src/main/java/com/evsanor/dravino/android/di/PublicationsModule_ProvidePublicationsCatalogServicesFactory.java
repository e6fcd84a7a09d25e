/*
 * Supplies PublicationsCatalogServices to Dagger. get() reads an OnlineServicesRetrofitProvider
 * from its provider and passes it to PublicationsModule.providePublicationsCatalogServices. The
 * static method performs that call and a null check, and callers holding an
 * OnlineServicesRetrofitProvider can use it directly.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvidePublicationsCatalogServicesFactory implements Factory<PublicationsCatalogServices> {
  private final PublicationsModule module;

  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvidePublicationsCatalogServicesFactory(
      PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public PublicationsCatalogServices get() {
    // The OnlineServicesRetrofitProvider is fetched fresh on each call, and no services object is
    // kept between calls.
    return providePublicationsCatalogServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvidePublicationsCatalogServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvidePublicationsCatalogServicesFactory(module, providerProvider);
  }

  /**
   * The module's result goes through Preconditions.l before it is returned.
   */
  public static PublicationsCatalogServices providePublicationsCatalogServices(
      PublicationsModule instance, OnlineServicesRetrofitProvider provider) {
    PublicationsCatalogServices services = instance.providePublicationsCatalogServices(provider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(services);
    return services;
  }
}
