/*
 * Supplies a BooksUserLocalDataSource that BooksModule builds from Gson and a BookDbAdapter. get()
 * resolves the Gson provider, then the adapter provider, and hands both to the static provide
 * method, which throws NullPointerException if the module returns null. Each get() repeats this,
 * since the factory stores only providers.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter;
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksUserLocalDataSourceFactory implements Factory<BooksUserLocalDataSource> {
  private final BooksModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Provider of BookDbAdapter, which is a different type from the BooksCatalogDbAdapter used by
   * the catalog local data source.
   */
  private final Provider<BookDbAdapter> bookDbAdapterProvider;

  public BooksModule_ProvideBooksUserLocalDataSourceFactory(BooksModule module,
      Provider<Gson> gsonProvider, Provider<BookDbAdapter> bookDbAdapterProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.bookDbAdapterProvider = bookDbAdapterProvider;
  }

  public static BooksModule_ProvideBooksUserLocalDataSourceFactory create(BooksModule module,
      Provider<Gson> gsonProvider, Provider<BookDbAdapter> bookDbAdapterProvider) {
    return new BooksModule_ProvideBooksUserLocalDataSourceFactory(module, gsonProvider, bookDbAdapterProvider);
  }

  /**
   * The module builds the source, and Preconditions.l receives it before it is returned.
   */
  public static BooksUserLocalDataSource provideBooksUserLocalDataSource(BooksModule instance,
      Gson gson, BookDbAdapter bookDbAdapter) {
    BooksUserLocalDataSource source = instance.provideBooksUserLocalDataSource(gson, bookDbAdapter);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public BooksUserLocalDataSource get() {
    // Gson is resolved first, then the adapter, matching the module method's parameter order.
    return provideBooksUserLocalDataSource(module, gsonProvider.get(), bookDbAdapterProvider.get());
  }
}
