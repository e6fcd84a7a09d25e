/*
 * Builds BooksListViewModel instances for Dagger from a books repository provider and a
 * co-branding use cases provider. get() takes one value from each and passes them to newInstance,
 * which calls the constructor.
 */
package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BooksListViewModel_Factory implements Factory {
    private final Provider booksRepositoryProvider;
    private final Provider getCoBrandingUseCasesProvider;

    /**
     * The first provider must yield a BooksRepository and the second GetCoBrandingUseCases; if
     * they are swapped, the casts in get() throw ClassCastException.
     */
    public BooksListViewModel_Factory(Provider provider, Provider provider2) {
        this.booksRepositoryProvider = provider;
        this.getCoBrandingUseCasesProvider = provider2;
    }

    public static BooksListViewModel_Factory create(Provider provider, Provider provider2) {
        return new BooksListViewModel_Factory(provider, provider2);
    }

    public static BooksListViewModel newInstance(BooksRepository booksRepository, GetCoBrandingUseCases getCoBrandingUseCases) {
        return new BooksListViewModel(booksRepository, getCoBrandingUseCases);
    }

    /**
     * Each call builds a new view model and queries both providers again.
     */
    public BooksListViewModel get() {
        return newInstance((BooksRepository) this.booksRepositoryProvider.get(), (GetCoBrandingUseCases) this.getCoBrandingUseCasesProvider.get());
    }
}
