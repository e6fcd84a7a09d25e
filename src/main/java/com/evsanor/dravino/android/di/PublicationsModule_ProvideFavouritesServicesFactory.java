/*
 * Supplies a FavoritesService to Dagger. get() takes an OnlineServicesRetrofitProvider from its
 * provider and passes it to PublicationsModule.provideFavouritesServices. The static method then
 * checks the result for null before returning it, and code that already holds an
 * OnlineServicesRetrofitProvider can call it directly.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.lanvinix.dravino.android.data.api.FavoritesService;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFavouritesServicesFactory implements Factory<FavoritesService> {
  private final PublicationsModule module;

  /**
   * Yields the OnlineServicesRetrofitProvider fresh on each get(); the factory itself never stores
   * that object.
   */
  private final Provider<OnlineServicesRetrofitProvider> providerProvider;

  public PublicationsModule_ProvideFavouritesServicesFactory(PublicationsModule module,
      Provider<OnlineServicesRetrofitProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public FavoritesService get() {
    // Each call runs the module method again; this factory caches no service.
    return provideFavouritesServices(module, providerProvider.get());
  }

  public static PublicationsModule_ProvideFavouritesServicesFactory create(
      PublicationsModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
    return new PublicationsModule_ProvideFavouritesServicesFactory(module, providerProvider);
  }

  /**
   * The module's result goes through Preconditions.l before it is returned.
   */
  public static FavoritesService provideFavouritesServices(PublicationsModule instance,
      OnlineServicesRetrofitProvider provider) {
    FavoritesService service = instance.provideFavouritesServices(provider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
