/*
 * Builds a FeaturedContentRepository for Dagger from three inputs: a
 * FeaturedContentRemoteDataSource, an AppConfiguration and a HotzoneController. The constructor or
 * create stores one provider for each input. get() pulls all three and hands them to the static
 * provideFeaturedContentRepository, which calls
 * PublicationsModule.provideFeaturedContentRepository and rejects a null result. The factory
 * caches nothing, so each get() calls the module method again.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvideFeaturedContentRepositoryFactory implements Factory<FeaturedContentRepository> {
  private final PublicationsModule module;

  private final Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * Holds a HotzoneController provider despite the field's hotspot name; its value becomes the
   * third module argument.
   */
  private final Provider<HotzoneController> hotspotControllerProvider;

  public PublicationsModule_ProvideFeaturedContentRepositoryFactory(PublicationsModule module,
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
    // The providers are asked left to right, in the order remote data source, app configuration,
    // hotzone controller. If the first one throws, the other two are never called and the module
    // method does not run.
    return provideFeaturedContentRepository(module, featuredContentRemoteDataSourceProvider.get(), appConfigurationProvider.get(), hotspotControllerProvider.get());
  }

  public static PublicationsModule_ProvideFeaturedContentRepositoryFactory create(
      PublicationsModule module,
      Provider<FeaturedContentRemoteDataSource> featuredContentRemoteDataSourceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<HotzoneController> hotspotControllerProvider) {
    // Forwards to the constructor unchanged; no argument is checked for null at this point.
    return new PublicationsModule_ProvideFeaturedContentRepositoryFactory(module, featuredContentRemoteDataSourceProvider, appConfigurationProvider, hotspotControllerProvider);
  }

  /**
   * The result passes through Preconditions.l before it is returned.
   */
  public static FeaturedContentRepository provideFeaturedContentRepository(PublicationsModule instance,
      FeaturedContentRemoteDataSource featuredContentRemoteDataSource,
      AppConfiguration appConfiguration, HotzoneController hotzoneController) {
    FeaturedContentRepository repository = instance.provideFeaturedContentRepository(featuredContentRemoteDataSource, appConfiguration, hotzoneController);
    // A null repository from the module is turned into a NullPointerException here, so callers
    // never see null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
