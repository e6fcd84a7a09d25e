/*
 * Supplies a FeaturedContentRepository that the module assembles from a remote data source, the
 * app configuration and a HotzoneController. get() resolves the three providers in that order and
 * hands the values to the static provideFeaturedContentRepository. That method calls the module
 * and rejects a null result. The factory caches no repository, so any reuse across calls depends
 * on the module or on how the binding is scoped.
 */
package com.evsanor.dravino.android.oem.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OemPublicationsModule_ProvideFeaturedContentRepositoryFactory implements Factory<FeaturedContentRepository> {
  private final OemPublicationsModule module;

  private final Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * The name is hotspotControllerProvider, but the field supplies a HotzoneController, which feeds
   * the hotzoneController parameter of the static method.
   */
  private final Provider<HotzoneController> hotspotControllerProvider;

  public OemPublicationsModule_ProvideFeaturedContentRepositoryFactory(
      OemPublicationsModule module,
      Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<HotzoneController> hotspotControllerProvider) {
    this.module = module;
    this.featuredContentRemoteDataSourceProvider = featuredContentRemoteDataSourceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.hotspotControllerProvider = hotspotControllerProvider;
  }

  @Override
  public FeaturedContentRepository get() {
    // If any provider throws, the providers after it are not called and no repository is built.
    return provideFeaturedContentRepository(module, featuredContentRemoteDataSourceProvider.get(), appConfigurationProvider.get(), hotspotControllerProvider.get());
  }

  public static OemPublicationsModule_ProvideFeaturedContentRepositoryFactory create(
      OemPublicationsModule module,
      Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<HotzoneController> hotspotControllerProvider) {
    return new OemPublicationsModule_ProvideFeaturedContentRepositoryFactory(module, featuredContentRemoteDataSourceProvider, appConfigurationProvider, hotspotControllerProvider);
  }

  /**
   * Callers that already hold all three dependencies can use this directly. It gives the same null
   * check as get() without needing a factory instance.
   */
  public static FeaturedContentRepository provideFeaturedContentRepository(
      OemPublicationsModule instance,
      FeaturedContentRemoteDataSource featuredContentRemoteDataSource,
      AppConfiguration appConfiguration, HotzoneController hotzoneController) {
    FeaturedContentRepository featuredContentRepository = instance.provideFeaturedContentRepository(featuredContentRemoteDataSource, appConfiguration, hotzoneController);
    Preconditions.checkNotNullFromProvides(featuredContentRepository);
    return featuredContentRepository;
  }
}
