/*
 * Supplies a BooksLocalDataSource that BooksModule builds from an AppConfiguration, UserSettings
 * and a BooksCatalogDbAdapter. The three providers are held from construction and resolved on
 * every get(). Their values flow into the static provide method, which calls the module and throws
 * NullPointerException on a null result.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideBooksLocalDataSourceFactory implements Factory<BooksLocalDataSource> {
  private final BooksModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  /**
   * Provider for the catalog adapter. Its get() runs on each get() of this factory, so the cost of
   * obtaining the adapter is paid per call unless the provider itself caches.
   */
  private final Provider<BooksCatalogDbAdapter> booksDbAdapterProvider;

  public BooksModule_ProvideBooksLocalDataSourceFactory(BooksModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<BooksCatalogDbAdapter> booksDbAdapterProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.booksDbAdapterProvider = booksDbAdapterProvider;
  }

  public static BooksModule_ProvideBooksLocalDataSourceFactory create(BooksModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<BooksCatalogDbAdapter> booksDbAdapterProvider) {
    return new BooksModule_ProvideBooksLocalDataSourceFactory(module, appConfigurationProvider, userSettingsProvider, booksDbAdapterProvider);
  }

  /**
   * Callers that already hold the three values can call this directly, without providers, and get
   * the same null check as get().
   */
  public static BooksLocalDataSource provideBooksLocalDataSource(BooksModule instance,
      AppConfiguration appConfiguration, UserSettings userSettings,
      BooksCatalogDbAdapter booksDbAdapter) {
    BooksLocalDataSource source = instance.provideBooksLocalDataSource(appConfiguration, userSettings, booksDbAdapter);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public BooksLocalDataSource get() {
    // Resolves the configuration, then the settings, then the adapter, matching the module
    // method's parameter order.
    return provideBooksLocalDataSource(module, appConfigurationProvider.get(), userSettingsProvider.get(), booksDbAdapterProvider.get());
  }
}
