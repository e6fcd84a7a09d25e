/*
 * Provides PageViewAnalyticsService through ApiModule as a Dagger Factory. It stores the module
 * and a Provider of OnlineServicesRetrofitProvider. get resolves that provider and calls the
 * static method, which gets the service from the module and rejects a null result before returning
 * it.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiModule_ProvidePageViewAnalyticsServiceFactory implements Factory<PageViewAnalyticsService> {
    private final ApiModule module;

    /**
     * Held as a Provider so that the Retrofit provider is resolved lazily, on each get call.
     */
    private final Provider<OnlineServicesRetrofitProvider> providerProvider;

    public ApiModule_ProvidePageViewAnalyticsServiceFactory(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    public static ApiModule_ProvidePageViewAnalyticsServiceFactory create(ApiModule module,
            Provider<OnlineServicesRetrofitProvider> providerProvider) {
        return new ApiModule_ProvidePageViewAnalyticsServiceFactory(module, providerProvider);
    }

    /**
     * The analytics service is created from the shared Retrofit provider and passed to Preconditions.l
     * before being returned.
     */
    public static PageViewAnalyticsService providePageViewAnalyticsService(ApiModule instance,
            OnlineServicesRetrofitProvider provider) {
        PageViewAnalyticsService service = instance.providePageViewAnalyticsService(provider);
        // Dagger's check throws NullPointerException when the module returns null, because the
        // binding is not declared nullable; otherwise the same object is returned.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public PageViewAnalyticsService get() {
        // Nothing is cached in this factory, so every call goes back to the module with a freshly
        // resolved Retrofit provider.
        return providePageViewAnalyticsService(module, providerProvider.get());
    }
}
