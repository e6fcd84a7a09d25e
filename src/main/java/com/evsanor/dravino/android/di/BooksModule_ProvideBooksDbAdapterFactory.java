/*
 * Supplies a BooksCatalogDbAdapter that BooksModule builds from a DatabaseHelper. get() resolves
 * the helper provider and passes it to the static provide method, which throws if the module
 * returns null. Each get() asks the provider and the module again, as nothing is cached.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksDbAdapterFactory implements Factory<BooksCatalogDbAdapter> {
  private final BooksModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public BooksModule_ProvideBooksDbAdapterFactory(BooksModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static BooksModule_ProvideBooksDbAdapterFactory create(BooksModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new BooksModule_ProvideBooksDbAdapterFactory(module, databaseHelperProvider);
  }

  /**
   * The adapter goes through Preconditions.l before it is returned, so direct callers and get() get the same
   * handling.
   */
  public static BooksCatalogDbAdapter provideBooksDbAdapter(BooksModule instance,
      DatabaseHelper databaseHelper) {
    BooksCatalogDbAdapter adapter = instance.provideBooksDbAdapter(databaseHelper);
    // A null adapter causes a NullPointerException here rather than later, where the adapter is
    // used.
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }

  @Override
  public BooksCatalogDbAdapter get() {
    // The DatabaseHelper is fetched from its provider on every call, before the module method
    // runs.
    return provideBooksDbAdapter(module, databaseHelperProvider.get());
  }
}
