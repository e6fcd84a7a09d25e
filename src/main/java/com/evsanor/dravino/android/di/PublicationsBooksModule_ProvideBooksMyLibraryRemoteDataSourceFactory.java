/*
 * Creates a BooksMyLibraryRemoteDataSource by fetching a ServiceManager and a Gson instance from
 * their providers on each get() and passing both to PublicationsBooksModule. The factory only
 * forwards values and keeps no result, so whether instances are shared depends on the module or on
 * any caching wrapper placed around this factory.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory implements Factory {
    private final PublicationsBooksModule module;

    private final Provider serviceManagerProvider;

    private final Provider gsonProvider;

    public PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(PublicationsBooksModule module,
                                                                                Provider serviceManagerProvider,
                                                                                Provider gsonProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory create(
            PublicationsBooksModule module, Provider serviceManagerProvider, Provider gsonProvider) {
        return new PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory(module, serviceManagerProvider, gsonProvider);
    }

    /**
     * Takes the dependencies as plain values, which lets callers skip the provider lookups; the
     * module's result is null-checked before it is returned.
     */
    public static BooksMyLibraryRemoteDataSource provideBooksMyLibraryRemoteDataSource(PublicationsBooksModule instance,
                                                                                       ServiceManager serviceManager,
                                                                                       Gson gson) {
        BooksMyLibraryRemoteDataSource dataSource = instance.provideBooksMyLibraryRemoteDataSource(serviceManager, gson);
        Preconditions.checkNotNullFromProvides(dataSource);
        return dataSource;
    }

    @Override
    public BooksMyLibraryRemoteDataSource get() {
        // The ServiceManager is requested before Gson, and a failure from the first provider means
        // the Gson provider is never called.
        return provideBooksMyLibraryRemoteDataSource(module, (ServiceManager) serviceManagerProvider.get(), (Gson) gsonProvider.get());
    }
}
