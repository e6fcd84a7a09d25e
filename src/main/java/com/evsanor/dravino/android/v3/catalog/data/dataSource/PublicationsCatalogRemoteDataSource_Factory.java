package com.evsanor.dravino.android.v3.catalog.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import cr.a_2;

import ln.d_2;

/**
 * Provider-backed factory. Each get() builds a new PublicationsCatalogRemoteDataSource from
 * whatever the two providers return at that moment.
 */
public final class PublicationsCatalogRemoteDataSource_Factory implements d_2 {
    private final a_2 accessTokenProvider;
    private final a_2 publicationsCatalogServicesProvider;

    /**
     * The argument order is services first, then access token; create and newInstance keep the
     * same order.
     */
    public PublicationsCatalogRemoteDataSource_Factory(a_2 publicationsCatalogServicesProvider, a_2 accessTokenProvider) {
        this.publicationsCatalogServicesProvider = publicationsCatalogServicesProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static PublicationsCatalogRemoteDataSource_Factory create(a_2 publicationsCatalogServicesProvider, a_2 accessTokenProvider) {
        return new PublicationsCatalogRemoteDataSource_Factory(publicationsCatalogServicesProvider, accessTokenProvider);
    }

    public static PublicationsCatalogRemoteDataSource newInstance(PublicationsCatalogServices publicationsCatalogServices, OnlineServicesAccessTokenProvider accessTokenProvider) {
        return new PublicationsCatalogRemoteDataSource(publicationsCatalogServices, accessTokenProvider);
    }

    @Override
    public PublicationsCatalogRemoteDataSource get() {
        // The casts assume the providers yield exactly these types. A mismatch fails here at
        // get(), not when the factory is created.
        return newInstance((PublicationsCatalogServices) this.publicationsCatalogServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.accessTokenProvider.get());
    }
}
