package com.evsanor.dravino.android.publications.adapter;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import cr.a_2;

/**
 * Fills the open-book helper and books repository fields of an existing
 * SearchResultsArticlesAdapter.
 */
public final class SearchResultsArticlesAdapter_MembersInjector implements kn.b_2 {
    private final a_2 booksRepositoryProvider;
    private final a_2 openBookHelperProvider;

    /**
     * Both parameters have the same type, so swapping them still compiles. It then fails with
     * ClassCastException only when injectMembers runs.
     */
    public SearchResultsArticlesAdapter_MembersInjector(a_2 openBookHelperProvider, a_2 booksRepositoryProvider) {
        this.openBookHelperProvider = openBookHelperProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
    }

    public static kn.b_2 create(a_2 openBookHelperProvider, a_2 booksRepositoryProvider) {
        return new SearchResultsArticlesAdapter_MembersInjector(openBookHelperProvider, booksRepositoryProvider);
    }

    public static void injectBooksRepository(SearchResultsArticlesAdapter searchResultsArticlesAdapter, BooksRepository booksRepository) {
        searchResultsArticlesAdapter.booksRepository = booksRepository;
    }

    public static void injectOpenBookHelper(SearchResultsArticlesAdapter searchResultsArticlesAdapter, OpenBookHelper openBookHelper) {
        searchResultsArticlesAdapter.openBookHelper = openBookHelper;
    }

    public void injectMembers(Object instance) {
        injectMembers((SearchResultsArticlesAdapter) instance);
    }

    /**
     * The open-book helper is set before the books repository, and neither setter checks for null.
     * If the first cast fails, the repository stays unset.
     */
    public void injectMembers(SearchResultsArticlesAdapter instance) {
        injectOpenBookHelper(instance, (OpenBookHelper) this.openBookHelperProvider.get());
        injectBooksRepository(instance, (BooksRepository) this.booksRepositoryProvider.get());
    }
}
