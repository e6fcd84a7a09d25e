/*
 * Sets a BooksListFragment's view model field from one Dagger provider. injectMembers asks the
 * provider on each injection and writes the result through the static injectViewModel.
 */
package com.evsanor.dravino.android.books;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class BooksListFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelProvider;

    public BooksListFragment_MembersInjector(Provider provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new BooksListFragment_MembersInjector(provider);
    }

    public static void injectViewModel(BooksListFragment booksListFragment, BooksListViewModel booksListViewModel) {
        booksListFragment.viewModel = booksListViewModel;
    }

    /**
     * Untyped entry point: a non-BooksListFragment argument throws ClassCastException.
     */
    public void injectMembers(Object booksListFragment) {
        injectMembers((BooksListFragment) booksListFragment);
    }

    public void injectMembers(BooksListFragment booksListFragment) {
        // A provider that yields something other than a BooksListViewModel fails at this cast.
        injectViewModel(booksListFragment, (BooksListViewModel) this.viewModelProvider.get());
    }
}
