/*
 * Builds a PublicationsCatalogRepository for Dagger from a single
 * PublicationsCatalogRemoteDataSource. get() fetches the data source from its provider and passes
 * it to PublicationsModule.providePublicationsCatalogRepository, and the static method rejects a
 * null result before returning it. The factory keeps only the module and the provider, so each
 * get() builds its result anew through the module.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.v3.catalog.data.PublicationsCatalogRepository;
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsModule_ProvidePublicationsCatalogRepositoryFactory implements Factory<PublicationsCatalogRepository> {
  private final PublicationsModule module;

  private final Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider;

  public PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(
      PublicationsModule module,
      Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    this.module = module;
    this.publicationsCatalogRemoteDataSourceProvider = publicationsCatalogRemoteDataSourceProvider;
  }

  @Override
  public PublicationsCatalogRepository get() {
    // The data source is read from the provider on each call. If the provider throws, the module
    // method is never invoked.
    return providePublicationsCatalogRepository(module, publicationsCatalogRemoteDataSourceProvider.get());
  }

  public static PublicationsModule_ProvidePublicationsCatalogRepositoryFactory create(
      PublicationsModule module,
      Provider<PublicationsCatalogRemoteDataSource> publicationsCatalogRemoteDataSourceProvider) {
    // Forwards to the constructor unchanged; neither argument is checked for null here.
    return new PublicationsModule_ProvidePublicationsCatalogRepositoryFactory(module, publicationsCatalogRemoteDataSourceProvider);
  }

  /**
   * Lets a caller with a data source already in hand build the repository directly. The result
   * passes through Preconditions.l before it is returned.
   */
  public static PublicationsCatalogRepository providePublicationsCatalogRepository(
      PublicationsModule instance,
      PublicationsCatalogRemoteDataSource publicationsCatalogRemoteDataSource) {
    PublicationsCatalogRepository repository = instance.providePublicationsCatalogRepository(publicationsCatalogRemoteDataSource);
    // Throws NullPointerException if the module returned null, so a null repository is never
    // handed out.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
