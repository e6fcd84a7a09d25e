package com.evsanor.dravino.android.core.net.di;

import com.bumptech.glide.e_2;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import inject.Provider;

import factory.Factory;

public final class ApiModule_ProvidePuzzlesServicesFactory implements Factory<PuzzlesServices> {
    private final ApiModule module;

    private final Provider<OnlineServicesRetrofitProvider> providerProvider;

    public ApiModule_ProvidePuzzlesServicesFactory(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    public static ApiModule_ProvidePuzzlesServicesFactory create(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        return new ApiModule_ProvidePuzzlesServicesFactory(module, providerProvider);
    }

    /**
     * The puzzles services are obtained from the module via the Retrofit provider, then passed to
     * e_2.l before return.
     */
    public static PuzzlesServices providePuzzlesServices(ApiModule instance,
            OnlineServicesRetrofitProvider provider) {
        PuzzlesServices services = instance.providePuzzlesServices(provider);
        e_2.l(services);
        return services;
    }

    @Override
    public PuzzlesServices get() {
        // The Retrofit provider is resolved lazily, on each request for PuzzlesServices.
        return providePuzzlesServices(module, providerProvider.get());
    }
}
