/*
 * Supplies a BookDbAdapter built by the held BooksModule from a DatabaseHelper fetched on each
 * get(). The static provider method makes the module call and runs Dagger's
 * checkNotNullFromProvides, turning a null adapter into a NullPointerException. The factory stores
 * only the module and the helper provider, so whether helpers or adapters are shared between calls
 * is decided by those objects.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBookDbAdapterFactory implements Factory<BookDbAdapter> {
  private final BooksModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public BooksModule_ProvideBookDbAdapterFactory(BooksModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public BookDbAdapter get() {
    return provideBookDbAdapter(module, databaseHelperProvider.get());
  }

  public static BooksModule_ProvideBookDbAdapterFactory create(BooksModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new BooksModule_ProvideBookDbAdapterFactory(module, databaseHelperProvider);
  }

  /**
   * Can be called directly with an existing module and helper, skipping the provider.
   */
  public static BookDbAdapter provideBookDbAdapter(BooksModule instance,
      DatabaseHelper databaseHelper) {
    // The module builds the adapter from the helper, and Preconditions.l runs on the result before it is
    // returned.
    BookDbAdapter adapter = instance.provideBookDbAdapter(databaseHelper);
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }
}
