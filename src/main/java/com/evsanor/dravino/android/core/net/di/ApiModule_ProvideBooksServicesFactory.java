/*
 * Turns an ApiModule method into a Dagger Factory for BooksServices. The module object and a
 * Provider of OnlineServicesRetrofitProvider are stored, and get resolves the Retrofit provider,
 * asks the module for the services and returns them after a null check.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideBooksServicesFactory implements Factory<BooksServices> {
    private final ApiModule module;

    private final Provider<OnlineServicesRetrofitProvider> providerProvider;

    public ApiModule_ProvideBooksServicesFactory(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    public static ApiModule_ProvideBooksServicesFactory create(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        return new ApiModule_ProvideBooksServicesFactory(module, providerProvider);
    }

    /**
     * The module's result goes through Preconditions.l before it is returned, so callers only see it after
     * that call.
     */
    public static BooksServices provideBooksServices(ApiModule instance,
            OnlineServicesRetrofitProvider provider) {
        BooksServices services = instance.provideBooksServices(provider);
        // Dagger's check throws NullPointerException if the module method returned null, since the
        // binding is not marked nullable; a non-null result passes through unchanged.
        Preconditions.checkNotNullFromProvides(services);
        return services;
    }

    @Override
    public BooksServices get() {
        // The same module object serves every call, but the Retrofit provider is fetched anew each
        // time.
        return provideBooksServices(module, providerProvider.get());
    }
}
