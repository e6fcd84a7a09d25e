package com.evsanor.dravino.android.core.net.di;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import inject.Provider;

import factory.Factory;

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
     * The module's result goes through e_2.l before it is returned, so callers only see it after
     * that call.
     */
    public static BooksServices provideBooksServices(ApiModule instance,
            OnlineServicesRetrofitProvider provider) {
        BooksServices services = instance.provideBooksServices(provider);
        e_2.l(services);
        return services;
    }

    @Override
    public BooksServices get() {
        // The Retrofit provider is fetched on each get(). Whether BooksServices instances share
        // one provider depends on that provider's scoping.
        return provideBooksServices(module, providerProvider.get());
    }
}
