/*
 * Dagger factory that builds UpdateMyLibraryBookItemsCatalog from two providers, one for
 * BooksRepository and one for MyLibraryCatalog. The dependencies are resolved lazily: nothing is
 * fetched when the factory is made, and each get() pulls a current value from both providers and
 * constructs a new instance.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateMyLibraryBookItemsCatalog_Factory implements Factory<UpdateMyLibraryBookItemsCatalog> {
  private final Provider<BooksRepository> booksRepositoryProvider;

  private final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

  public UpdateMyLibraryBookItemsCatalog_Factory(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
    this.booksRepositoryProvider = booksRepositoryProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
  }

  @Override
  public UpdateMyLibraryBookItemsCatalog get() {
    // The arguments go in constructor order, repository first and then catalog; both values come
    // from the providers at this call, not from when the factory was created.
    return newInstance(booksRepositoryProvider.get(), myLibraryCatalogProvider.get());
  }

  public static UpdateMyLibraryBookItemsCatalog_Factory create(
      Provider<BooksRepository> booksRepositoryProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider) {
    return new UpdateMyLibraryBookItemsCatalog_Factory(booksRepositoryProvider, myLibraryCatalogProvider);
  }

  /**
   * Builds the instance directly from already-resolved dependencies, skipping the providers; get()
   * also goes through this method.
   */
  public static UpdateMyLibraryBookItemsCatalog newInstance(BooksRepository booksRepository,
      MyLibraryCatalog myLibraryCatalog) {
    return new UpdateMyLibraryBookItemsCatalog(booksRepository, myLibraryCatalog);
  }
}
