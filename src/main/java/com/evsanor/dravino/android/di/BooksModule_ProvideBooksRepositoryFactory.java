/*
 * Supplies a BooksRepository that BooksModule assembles from five data sources: books remote,
 * books local, license remote, purchase remote and library remote. The factory keeps one provider
 * per source from construction. Each get() resolves all five in that order and passes them, with
 * the module, to the static provide method, which throws NullPointerException if the module
 * returns null. Nothing is cached, so each get() yields whatever the module builds from freshly
 * resolved sources.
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

public final class BooksModule_ProvideBooksRepositoryFactory implements Factory<BooksRepository> {
  private final BooksModule module;

  private final Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider;

  private final Provider<BooksLocalDataSource> booksLocalDataSourceProvider;

  private final Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider;

  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

  /**
   * The five providers all have different type arguments, so passing two of them in swapped
   * positions would not compile. Order mistakes therefore surface at build time, not at run time.
   */
  public BooksModule_ProvideBooksRepositoryFactory(BooksModule module,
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

  public static BooksModule_ProvideBooksRepositoryFactory create(BooksModule module,
      Provider<BooksRemoteDataSource> booksRemoteDataSourceProvider,
      Provider<BooksLocalDataSource> booksLocalDataSourceProvider,
      Provider<LicenseRemoteDataSource> licenseRemoteDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    return new BooksModule_ProvideBooksRepositoryFactory(module, booksRemoteDataSourceProvider, booksLocalDataSourceProvider, licenseRemoteDataSourceProvider, purchaseRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
  }

  /**
   * Argument order mirrors the module method. The four remote sources and the local one are passed
   * straight through without being read here.
   */
  public static BooksRepository provideBooksRepository(BooksModule instance,
      BooksRemoteDataSource booksRemoteDataSource, BooksLocalDataSource booksLocalDataSource,
      LicenseRemoteDataSource licenseRemoteDataSource,
      PurchaseRemoteDataSource purchaseRemoteDataSource,
      BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
    BooksRepository repository = instance.provideBooksRepository(booksRemoteDataSource, booksLocalDataSource, licenseRemoteDataSource, purchaseRemoteDataSource, booksMyLibraryRemoteDataSource);
    // The repository is passed to Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public BooksRepository get() {
    // Every provider is asked on every call, because Java evaluates all arguments, left to right,
    // before the module method runs. An exception from any of them means the repository is not
    // built.
    return provideBooksRepository(module, booksRemoteDataSourceProvider.get(), booksLocalDataSourceProvider.get(), licenseRemoteDataSourceProvider.get(), purchaseRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
  }
}
