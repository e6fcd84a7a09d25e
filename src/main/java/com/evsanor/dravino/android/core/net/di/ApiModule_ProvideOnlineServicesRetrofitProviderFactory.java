/*
 * Creates the OnlineServicesRetrofitProvider binding from ApiModule, which the other ApiModule
 * factories in this package take as the input for building their service interfaces. Three
 * dependencies are held as Providers: context, GeneralInfo and Gson. get resolves them in that
 * order before handing them, with the module, to the module method.
 */
package com.evsanor.dravino.android.core.net.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideOnlineServicesRetrofitProviderFactory implements Factory<OnlineServicesRetrofitProvider> {
    private final ApiModule module;

    private final Provider<Context> contextProvider;

    private final Provider<GeneralInfo> generalInfoProvider;

    private final Provider<Gson> gsonProvider;

    public ApiModule_ProvideOnlineServicesRetrofitProviderFactory(ApiModule module,
            Provider<Context> contextProvider, Provider<GeneralInfo> generalInfoProvider,
            Provider<Gson> gsonProvider) {
        // The module object stays fixed for the factory's lifetime, while the three providers
        // below are only queried when get runs.
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ApiModule_ProvideOnlineServicesRetrofitProviderFactory create(
            ApiModule module, Provider<Context> contextProvider,
            Provider<GeneralInfo> generalInfoProvider, Provider<Gson> gsonProvider) {
        return new ApiModule_ProvideOnlineServicesRetrofitProviderFactory(module, contextProvider, generalInfoProvider, gsonProvider);
    }

    public static OnlineServicesRetrofitProvider provideOnlineServicesRetrofitProvider(ApiModule instance,
            Context context, GeneralInfo generalInfo, Gson gson) {
        // The module combines context, general info and Gson into one provider. The result passes
        // through Preconditions.l before it is returned.
        OnlineServicesRetrofitProvider provider = instance.provideOnlineServicesRetrofitProvider(context, generalInfo, gson);
        // Dagger throws NullPointerException here if the module returns null, so a missing
        // Retrofit provider fails at this binding instead of later, inside the service factories
        // that depend on it.
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

    @Override
    public OnlineServicesRetrofitProvider get() {
        // Each call resolves all three providers again and asks the module for a fresh result; any
        // reuse of one Retrofit provider across services depends on the scoping around this
        // factory.
        return provideOnlineServicesRetrofitProvider(module, contextProvider.get(), generalInfoProvider.get(), gsonProvider.get());
    }
}
