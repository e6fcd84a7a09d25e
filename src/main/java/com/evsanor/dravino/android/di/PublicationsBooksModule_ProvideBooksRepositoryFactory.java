/*
 * Builds a BooksRepository for Dagger from five data sources by handing them to
 * PublicationsBooksModule.provideBooksRepository. The constructor or create stores the module and
 * one provider per data source. get() asks each provider for its instance and passes all five to
 * the static provideBooksRepository, which calls the module and rejects a null result before
 * returning it. The factory caches nothing, so every get() calls the module method again and
 * returns whatever that call produces.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideBooksRepositoryFactory implements Factory<BooksRepository> {
  /**
   * Module instance that does the actual construction; the factory only forwards arguments to it.
   */
  private final PublicationsBooksModule module;

  private final Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider;

  private final Provider<BooksLocalDataSource> booksLocalDataSourceProvider;

  private final Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider;

  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

  /**
   * Stores the arguments as given with no null checks, so a null module or provider shows up only
   * later, as a NullPointerException inside get().
   */
  public PublicationsBooksModule_ProvideBooksRepositoryFactory(PublicationsBooksModule module,
      Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
      Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
      Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    this.module = module;
    this.booksRemoteDataSourceProvider = booksRemoteDataSourceProvider;
    this.booksLocalDataSourceProvider = booksLocalDataSourceProvider;
    this.licenseRemoteDataSourceProvider = licenseRemoteDataSourceProvider;
    this.purchaseRemoteDataSourceProvider = purchaseRemoteDataSourceProvider;
    this.booksMyLibraryRemoteDataSourceProvider = booksMyLibraryRemoteDataSourceProvider;
  }

  @Override
  public BooksRepository get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order:
    // remote books, local books, license, purchase, then my-library. If the license provider
    // throws, for example, the purchase and my-library providers are never called and the module
    // method does not run.
    return provideBooksRepository(module, booksRemoteDataSourceProvider.get(), booksLocalDataSourceProvider.get(), licenseRemoteDataSourceProvider.get(), purchaseRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
  }

  /**
   * Forwards to the constructor with the same parameter order and adds no checks of its own.
   */
  public static PublicationsBooksModule_ProvideBooksRepositoryFactory create(PublicationsBooksModule module,
      Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
      Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
      Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    return new PublicationsBooksModule_ProvideBooksRepositoryFactory(module, booksRemoteDataSourceProvider, booksLocalDataSourceProvider, licenseRemoteDataSourceProvider, purchaseRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
  }

  /**
   * Lets a caller that already holds the five data sources build the repository without providers.
   * The module's result always passes through Preconditions.l before any caller receives it.
   */
  public static BooksRepository provideBooksRepository(PublicationsBooksModule instance,
      BooksRemoteDataSource booksRemoteDataSource, BooksLocalDataSource booksLocalDataSource,
      LicenseRemoteDataSource licenseRemoteDataSource,
      PurchaseRemoteDataSource purchaseRemoteDataSource,
      BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
    BooksRepository repository = instance.provideBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource, booksMyLibraryRemoteDataSource);
    // Throws NullPointerException if the module returned null, so a null repository never reaches
    // a caller of this factory.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
