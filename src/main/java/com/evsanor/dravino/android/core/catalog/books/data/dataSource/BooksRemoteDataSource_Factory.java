/*
 * Dagger factory for BooksRemoteDataSource. get asks each of its three providers for a value and
 * passes them to the constructor, so every call yields a new data source. newInstance does the
 * same construction from values the caller supplies.
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksRemoteDataSource_Factory implements Factory {
    private final Provider booksServicesProvider;
    private final Provider onlineServicesAccessTokenProvider;
    private final Provider serviceManagerProvider;

    /**
     * Arguments map by position, not by field declaration order. The first provider supplies the
     * ServiceManager, the second the BooksServices and the third the access token provider. A swap
     * only shows up as a ClassCastException when get runs.
     */
    public BooksRemoteDataSource_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.serviceManagerProvider = provider;
        this.booksServicesProvider = provider2;
        this.onlineServicesAccessTokenProvider = provider3;
    }

    public static BooksRemoteDataSource_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new BooksRemoteDataSource_Factory(provider, provider2, provider3);
    }

    public static BooksRemoteDataSource newInstance(ServiceManager serviceManager, BooksServices booksServices, OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
        return new BooksRemoteDataSource(serviceManager, booksServices, onlineServicesAccessTokenProvider);
    }

    @Override
    public BooksRemoteDataSource get() {
        return newInstance((ServiceManager) this.serviceManagerProvider.get(), (BooksServices) this.booksServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.onlineServicesAccessTokenProvider.get());
    }
}
