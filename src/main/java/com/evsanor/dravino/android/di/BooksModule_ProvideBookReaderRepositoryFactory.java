/*
 * Builds a BookReaderRepository on demand by resolving three data-source providers and handing
 * their values to BooksModule.provideBookReaderRepository. The constructor or create() stores the
 * module and the providers. Each get() resolves the providers left to right and calls the static
 * provide method, which rejects a null result. No instance is kept, so every get() returns
 * whatever the module method builds from freshly resolved values.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource;
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookReaderRepositoryFactory implements Factory<BookReaderRepository> {
  private final BooksModule module;

  private final Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider;

  private final Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider;

  private final Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider;

  public BooksModule_ProvideBookReaderRepositoryFactory(BooksModule module,
      Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider,
      Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    this.module = module;
    this.booksUserLocalDataSourceProvider = booksUserLocalDataSourceProvider;
    this.booksUserRemoteDataSourceProvider = booksUserRemoteDataSourceProvider;
    this.booksMyLibraryRemoteDataSourceProvider = booksMyLibraryRemoteDataSourceProvider;
  }

  public static BooksModule_ProvideBookReaderRepositoryFactory create(BooksModule module,
      Provider<BooksUserLocalDataSource> booksUserLocalDataSourceProvider,
      Provider<BooksUserRemoteDataSource> booksUserRemoteDataSourceProvider,
      Provider<BooksMyLibraryRemoteDataSource> booksMyLibraryRemoteDataSourceProvider) {
    // create() only forwards to the constructor, which stores the references as given. No
    // provider's get() runs at creation; each runs only when this factory's get() is called.
    return new BooksModule_ProvideBookReaderRepositoryFactory(module, booksUserLocalDataSourceProvider, booksUserRemoteDataSourceProvider, booksMyLibraryRemoteDataSourceProvider);
  }

  /**
   * The module method alone decides what is built. Its result is passed to Preconditions.l before it is
   * returned, the same as in every factory here.
   */
  public static BookReaderRepository provideBookReaderRepository(BooksModule instance,
      BooksUserLocalDataSource booksUserLocalDataSource,
      BooksUserRemoteDataSource booksUserRemoteDataSource,
      BooksMyLibraryRemoteDataSource booksMyLibraryRemoteDataSource) {
    BookReaderRepository repository = instance.provideBookReaderRepository(booksUserLocalDataSource, booksUserRemoteDataSource, booksMyLibraryRemoteDataSource);
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of this method never receive null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public BookReaderRepository get() {
    // Java evaluates arguments left to right, so the local, user remote and library remote
    // providers are resolved in that order. If one throws, the later providers and the module
    // method are not called.
    return provideBookReaderRepository(module, booksUserLocalDataSourceProvider.get(), booksUserRemoteDataSourceProvider.get(), booksMyLibraryRemoteDataSourceProvider.get());
  }
}
