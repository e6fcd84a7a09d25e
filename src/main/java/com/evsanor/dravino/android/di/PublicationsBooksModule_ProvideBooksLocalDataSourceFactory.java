/*
 * Assembles a BooksLocalDataSource from three providers: app configuration, user settings and the
 * books database adapter. These are read on every get() and handed to PublicationsBooksModule.
 * Nothing is cached here; if the adapter provider is the factory for BooksCatalogDbAdapter, each
 * call may also go through the database helper chain, unless some caching wrapper sits in between.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideBooksLocalDataSourceFactory implements Factory {
    private final PublicationsBooksModule module;

    private final Provider appConfigurationProvider;

    private final Provider userSettingsProvider;

    private final Provider booksDbAdapterProvider;

    public PublicationsBooksModule_ProvideBooksLocalDataSourceFactory(PublicationsBooksModule module,
                                                                      Provider appConfigurationProvider,
                                                                      Provider userSettingsProvider,
                                                                      Provider booksDbAdapterProvider) {
        this.module = module;
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.booksDbAdapterProvider = booksDbAdapterProvider;
    }

    public static PublicationsBooksModule_ProvideBooksLocalDataSourceFactory create(PublicationsBooksModule module,
                                                                                    Provider appConfigurationProvider,
                                                                                    Provider userSettingsProvider,
                                                                                    Provider booksDbAdapterProvider) {
        return new PublicationsBooksModule_ProvideBooksLocalDataSourceFactory(module, appConfigurationProvider, userSettingsProvider, booksDbAdapterProvider);
    }

    /**
     * The static form takes ready-made values, so tests or other wiring can build the data source
     * without providers; a null result from the module throws NullPointerException.
     */
    public static BooksLocalDataSource provideBooksLocalDataSource(PublicationsBooksModule instance,
                                                                   AppConfiguration appConfiguration,
                                                                   UserSettings userSettings,
                                                                   BooksCatalogDbAdapter dbAdapter) {
        BooksLocalDataSource dataSource = instance.provideBooksLocalDataSource(appConfiguration, userSettings, dbAdapter);
        Preconditions.checkNotNullFromProvides(dataSource);
        return dataSource;
    }

    @Override
    public BooksLocalDataSource get() {
        // Java evaluates the arguments from left to right, so configuration is fetched first, then
        // settings, then the adapter. If one provider throws, the later ones are never asked and
        // the module is not called. Each cast must match what its provider returns, or
        // ClassCastException is raised here.
        return provideBooksLocalDataSource(module, (AppConfiguration) appConfigurationProvider.get(), (UserSettings) userSettingsProvider.get(), (BooksCatalogDbAdapter) booksDbAdapterProvider.get());
    }
}
