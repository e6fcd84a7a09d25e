/*
 * Builds FeaturedContentRemoteDataSource objects for Dagger injection. create wraps two providers
 * in a factory. Each get call pulls a fresh value from both, casts them to the featured content
 * services and the access token provider, and passes them through newInstance to the constructor.
 * Reuse of the dependencies between calls therefore depends on the scoping of the given providers.
 */
package com.evsanor.dravino.android.v3.featured.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeaturedContentRemoteDataSource_Factory implements Factory {
    private final Provider accessTokenProvider;
    private final Provider featuredContentServicesProvider;

    /**
     * Services provider comes first and the token provider second, matching newInstance.
     */
    public FeaturedContentRemoteDataSource_Factory(Provider featuredContentServicesProvider, Provider accessTokenProvider) {
        this.featuredContentServicesProvider = featuredContentServicesProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static FeaturedContentRemoteDataSource_Factory create(Provider featuredContentServicesProvider, Provider accessTokenProvider) {
        return new FeaturedContentRemoteDataSource_Factory(featuredContentServicesProvider, accessTokenProvider);
    }

    public static FeaturedContentRemoteDataSource newInstance(FeaturedContentServices featuredContentServices, OnlineServicesAccessTokenProvider accessTokenProvider) {
        return new FeaturedContentRemoteDataSource(featuredContentServices, accessTokenProvider);
    }

    @Override
    public FeaturedContentRemoteDataSource get() {
        // The raw providers are untyped, so a provider bound to the wrong type fails here with a
        // ClassCastException.
        return newInstance((FeaturedContentServices) this.featuredContentServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.accessTokenProvider.get());
    }
}
