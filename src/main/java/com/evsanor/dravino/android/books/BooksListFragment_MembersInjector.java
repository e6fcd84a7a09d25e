package com.evsanor.dravino.android.books;

import cr.a_2;
import kn.b_2;

public final class BooksListFragment_MembersInjector implements b_2 {
    private final a_2 viewModelProvider;

    public BooksListFragment_MembersInjector(a_2 provider) {
        this.viewModelProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new BooksListFragment_MembersInjector(provider);
    }

    public static void injectViewModel(BooksListFragment booksListFragment, BooksListViewModel booksListViewModel) {
        booksListFragment.viewModel = booksListViewModel;
    }

    /**
     * Casts the argument, so anything other than a BooksListFragment throws ClassCastException.
     */
    public void injectMembers(Object booksListFragment) {
        injectMembers((BooksListFragment) booksListFragment);
    }

    /**
     * The provider is queried on every injection and its result is cast to BooksListViewModel.
     */
    public void injectMembers(BooksListFragment booksListFragment) {
        injectViewModel(booksListFragment, (BooksListViewModel) this.viewModelProvider.get());
    }
}
