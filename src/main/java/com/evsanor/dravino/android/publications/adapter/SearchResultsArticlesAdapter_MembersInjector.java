/*
 * Fills two fields of a SearchResultsArticlesAdapter from Dagger providers. Each injectMembers
 * call takes one OpenBookHelper and one BooksRepository from their providers. It writes them
 * through the static setters, open-book helper first.
 */
package com.evsanor.dravino.android.publications.adapter;

import dagger.MembersInjector;

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;

public final class SearchResultsArticlesAdapter_MembersInjector implements MembersInjector {
    private final Provider booksRepositoryProvider;
    private final Provider openBookHelperProvider;

    /**
     * Arguments come in open-book-helper, books-repository order, unlike the field declarations,
     * and create passes them through in the same order. The providers are raw, so swapping them at
     * a call site still compiles. Each cast in injectMembers would then receive the other
     * provider's object.
     */
    public SearchResultsArticlesAdapter_MembersInjector(Provider openBookHelperProvider, Provider booksRepositoryProvider) {
        this.openBookHelperProvider = openBookHelperProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
    }

    public static MembersInjector create(Provider openBookHelperProvider, Provider booksRepositoryProvider) {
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

    public void injectMembers(SearchResultsArticlesAdapter instance) {
        injectOpenBookHelper(instance, (OpenBookHelper) this.openBookHelperProvider.get());
        injectBooksRepository(instance, (BooksRepository) this.booksRepositoryProvider.get());
    }
}
