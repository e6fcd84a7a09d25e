package com.evsanor.dravino.android.v3.featured.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices;

import cr.a_2;

import ln.d_2;

/**
 * Provider-backed factory. Each get() builds a new FeaturedContentRemoteDataSource from the
 * current values of both providers.
 */
public final class FeaturedContentRemoteDataSource_Factory implements d_2 {
    private final a_2 accessTokenProvider;
    private final a_2 featuredContentServicesProvider;

    /**
     * The argument order is services first, then access token; create and newInstance keep the
     * same order.
     */
    public FeaturedContentRemoteDataSource_Factory(a_2 featuredContentServicesProvider, a_2 accessTokenProvider) {
        this.featuredContentServicesProvider = featuredContentServicesProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static FeaturedContentRemoteDataSource_Factory create(a_2 featuredContentServicesProvider, a_2 accessTokenProvider) {
        return new FeaturedContentRemoteDataSource_Factory(featuredContentServicesProvider, accessTokenProvider);
    }

    public static FeaturedContentRemoteDataSource newInstance(FeaturedContentServices featuredContentServices, OnlineServicesAccessTokenProvider accessTokenProvider) {
        return new FeaturedContentRemoteDataSource(featuredContentServices, accessTokenProvider);
    }

    @Override
    public FeaturedContentRemoteDataSource get() {
        // The casts assume the providers yield exactly these types. A mismatch fails here at
        // get(), not at construction.
        return newInstance((FeaturedContentServices) this.featuredContentServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.accessTokenProvider.get());
    }
}
