/*
 * Builds PublicationsCatalogRemoteDataSource objects for Dagger injection. create wraps two
 * providers in a factory. Each get call asks both providers for a value, casts them to the catalog
 * services and the access token provider, and hands them to newInstance, which calls the
 * constructor. Because get goes back to the providers every time, whether the dependencies are
 * shared between calls depends on how those providers are scoped.
 */
package com.evsanor.dravino.android.v3.catalog.data.dataSource;

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsCatalogRemoteDataSource_Factory implements Factory {
    private final Provider accessTokenProvider;
    private final Provider publicationsCatalogServicesProvider;

    /**
     * Argument order is services first, token provider second, and newInstance and get keep that
     * order.
     */
    public PublicationsCatalogRemoteDataSource_Factory(Provider publicationsCatalogServicesProvider, Provider accessTokenProvider) {
        this.publicationsCatalogServicesProvider = publicationsCatalogServicesProvider;
        this.accessTokenProvider = accessTokenProvider;
    }

    public static PublicationsCatalogRemoteDataSource_Factory create(Provider publicationsCatalogServicesProvider, Provider accessTokenProvider) {
        return new PublicationsCatalogRemoteDataSource_Factory(publicationsCatalogServicesProvider, accessTokenProvider);
    }

    public static PublicationsCatalogRemoteDataSource newInstance(PublicationsCatalogServices publicationsCatalogServices, OnlineServicesAccessTokenProvider accessTokenProvider) {
        return new PublicationsCatalogRemoteDataSource(publicationsCatalogServices, accessTokenProvider);
    }

    @Override
    public PublicationsCatalogRemoteDataSource get() {
        // The providers are untyped, so one bound to the wrong type fails here with a
        // ClassCastException.
        return newInstance((PublicationsCatalogServices) this.publicationsCatalogServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.accessTokenProvider.get());
    }
}
