package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;

import cr.a_2;
import ln.d_2;

public final class BooksListViewModel_Factory implements d_2 {
    private final a_2 booksRepositoryProvider;
    private final a_2 getCoBrandingUseCasesProvider;

    /**
     * provider is the books repository and provider2 is the co-branding use cases. Swapping them
     * makes get fail with ClassCastException.
     */
    public BooksListViewModel_Factory(a_2 provider, a_2 provider2) {
        this.booksRepositoryProvider = provider;
        this.getCoBrandingUseCasesProvider = provider2;
    }

    public static BooksListViewModel_Factory create(a_2 provider, a_2 provider2) {
        return new BooksListViewModel_Factory(provider, provider2);
    }

    public static BooksListViewModel newInstance(BooksRepository booksRepository, GetCoBrandingUseCases getCoBrandingUseCases) {
        return new BooksListViewModel(booksRepository, getCoBrandingUseCases);
    }

    /**
     * Each call queries both providers and builds a new view model.
     */
    public BooksListViewModel get() {
        return newInstance((BooksRepository) this.booksRepositoryProvider.get(), (GetCoBrandingUseCases) this.getCoBrandingUseCasesProvider.get());
    }
}
