/*
 * Supplies a BooksRepository by calling the module's provideBooksRepository. Both get() and the
 * static provideBooksRepository run the result through a non-null check, so a module that returns
 * null fails here and not later at a consumer.
 */
package com.evsanor.dravino.android.oem.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;

import dagger.internal.Factory;

public final class OemBooksModule_ProvideBooksRepositoryFactory implements Factory<BooksRepository> {
  private final OemBooksModule module;

  public OemBooksModule_ProvideBooksRepositoryFactory(OemBooksModule module) {
    this.module = module;
  }

  @Override
  public BooksRepository get() {
    return provideBooksRepository(module);
  }

  public static OemBooksModule_ProvideBooksRepositoryFactory create(OemBooksModule module) {
    return new OemBooksModule_ProvideBooksRepositoryFactory(module);
  }

  /**
   * This method keeps no instance of its own, so each call asks the module again and any reuse of
   * the repository is up to the module.
   */
  public static BooksRepository provideBooksRepository(OemBooksModule instance) {
    BooksRepository booksRepository = instance.provideBooksRepository();
    Preconditions.checkNotNullFromProvides(booksRepository);
    return booksRepository;
  }
}
