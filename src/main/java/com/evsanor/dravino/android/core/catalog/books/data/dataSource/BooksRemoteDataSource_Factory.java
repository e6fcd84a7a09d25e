package com.evsanor.dravino.android.core.catalog.books.data.dataSource;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider;

import cr.a_2;

import ln.d_2;

/**
 * Factory for BooksRemoteDataSource. Providers must come in the order service manager, books
 * services, token provider, because get() casts each by position. A swapped pair fails with
 * ClassCastException only when get() runs.
 */
public final class BooksRemoteDataSource_Factory implements d_2 {
    private final a_2 booksServicesProvider;
    private final a_2 onlineServicesAccessTokenProvider;
    private final a_2 serviceManagerProvider;

    public BooksRemoteDataSource_Factory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.serviceManagerProvider = provider;
        this.booksServicesProvider = provider2;
        this.onlineServicesAccessTokenProvider = provider3;
    }

    public static BooksRemoteDataSource_Factory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new BooksRemoteDataSource_Factory(provider, provider2, provider3);
    }

    public static BooksRemoteDataSource newInstance(ServiceManager serviceManager, BooksServices booksServices, OnlineServicesAccessTokenProvider onlineServicesAccessTokenProvider) {
        return new BooksRemoteDataSource(serviceManager, booksServices, onlineServicesAccessTokenProvider);
    }

    @Override
    public BooksRemoteDataSource get() {
        // Resolves all three providers on every call and builds a new instance; nothing is cached
        // here.
        return newInstance((ServiceManager) this.serviceManagerProvider.get(), (BooksServices) this.booksServicesProvider.get(), (OnlineServicesAccessTokenProvider) this.onlineServicesAccessTokenProvider.get());
    }
}
