/*
 * Wraps ApiModule's co-branding configuration binding as a Dagger Factory. The factory holds the
 * module and a Provider of OnlineServicesRetrofitProvider. Each get call resolves that provider,
 * asks the module for the services and returns the result only once it is known to be non-null.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvideCoBrandingConfigurationServicesFactory implements Factory<CoBrandingConfigurationServices> {
    private final ApiModule module;

    /**
     * Kept as a Provider rather than a resolved value, so the Retrofit provider is looked up only
     * when get runs.
     */
    private final Provider<OnlineServicesRetrofitProvider> providerProvider;

    public ApiModule_ProvideCoBrandingConfigurationServicesFactory(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    public static ApiModule_ProvideCoBrandingConfigurationServicesFactory create(
            ApiModule module, Provider<OnlineServicesRetrofitProvider> providerProvider) {
        return new ApiModule_ProvideCoBrandingConfigurationServicesFactory(module, providerProvider);
    }

    /**
     * The module builds the co-branding services from the Retrofit provider. The result passes
     * through Preconditions.l before it is handed back.
     */
    public static CoBrandingConfigurationServices provideCoBrandingConfigurationServices(
            ApiModule instance, OnlineServicesRetrofitProvider provider) {
        CoBrandingConfigurationServices services = instance.provideCoBrandingConfigurationServices(provider);
        // A null from the module method stops here with Dagger's NullPointerException, rather than
        // reaching the code that injects these services.
        Preconditions.checkNotNullFromProvides(services);
        return services;
    }

    @Override
    public CoBrandingConfigurationServices get() {
        // Each call asks the module again, so whether callers share one services object depends on
        // the module method and the scoping around this factory.
        return provideCoBrandingConfigurationServices(module, providerProvider.get());
    }
}
