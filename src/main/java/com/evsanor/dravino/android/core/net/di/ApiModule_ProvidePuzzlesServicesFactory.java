/*
 * Binds PuzzlesServices for Dagger by calling ApiModule's puzzles method. The module and a
 * Provider of OnlineServicesRetrofitProvider are stored at construction, and get resolves the
 * provider and passes both to the static method, which checks the result for null.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices;

import javax.inject.Provider;

import dagger.internal.Factory;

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
     * Preconditions.l before return.
     */
    public static PuzzlesServices providePuzzlesServices(ApiModule instance,
            OnlineServicesRetrofitProvider provider) {
        PuzzlesServices services = instance.providePuzzlesServices(provider);
        // A null result raises Dagger's NullPointerException here, so code that injects
        // PuzzlesServices never receives null from this binding.
        Preconditions.checkNotNullFromProvides(services);
        return services;
    }

    @Override
    public PuzzlesServices get() {
        // The Retrofit provider is fetched on every call, and a new call to the module follows
        // each time.
        return providePuzzlesServices(module, providerProvider.get());
    }
}
