/*
 * Builds BookDetailsViewModel instances for Dagger. get() takes a books repository, an open-book
 * helper, an analytics service and co-branding use cases from four providers and hands them to
 * newInstance, which calls the constructor. newInstance can also be called directly when the four
 * dependencies are already at hand.
 */
package com.evsanor.dravino.android.books;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BookDetailsViewModel_Factory implements Factory {
    private final Provider analyticsServiceProvider;
    private final Provider booksRepositoryProvider;
    private final Provider getCoBrandingUseCasesProvider;
    private final Provider openBookHelperProvider;

    /**
     * The parameter order is repository, helper, analytics, co-branding, and create passes its
     * arguments in that same order; a provider placed in the wrong slot only fails later, at the
     * casts in get().
     */
    public BookDetailsViewModel_Factory(Provider booksRepositoryProvider, Provider openBookHelperProvider, Provider analyticsServiceProvider, Provider getCoBrandingUseCasesProvider) {
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.openBookHelperProvider = openBookHelperProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
    }

    public static BookDetailsViewModel_Factory create(Provider booksRepositoryProvider, Provider openBookHelperProvider, Provider analyticsServiceProvider, Provider getCoBrandingUseCasesProvider) {
        return new BookDetailsViewModel_Factory(booksRepositoryProvider, openBookHelperProvider, analyticsServiceProvider, getCoBrandingUseCasesProvider);
    }

    public static BookDetailsViewModel newInstance(BooksRepository booksRepository, OpenBookHelper openBookHelper, AnalyticsService analyticsService, GetCoBrandingUseCases getCoBrandingUseCases) {
        return new BookDetailsViewModel(booksRepository, openBookHelper, analyticsService, getCoBrandingUseCases);
    }

    /**
     * Every call queries all four providers and returns a new view model. A provider that yields
     * the wrong type throws ClassCastException at its cast.
     */
    public BookDetailsViewModel get() {
        return newInstance((BooksRepository) this.booksRepositoryProvider.get(), (OpenBookHelper) this.openBookHelperProvider.get(), (AnalyticsService) this.analyticsServiceProvider.get(), (GetCoBrandingUseCases) this.getCoBrandingUseCasesProvider.get());
    }
}
