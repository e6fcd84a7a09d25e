/*
 * Sets three fields of a BookReaderFragment from Dagger providers. create builds the injector
 * around the providers. injectMembers then asks each provider once and writes the view model, the
 * location calculator and the open-book helper, in that order, through static setters that assign
 * the fields directly. Those setters can also be called alone to set a single field.
 */
package com.evsanor.dravino.android.publications.books.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel;

public final class BookReaderFragment_MembersInjector implements MembersInjector {
    private final Provider bookReaderLocationCalculatorProvider;
    private final Provider openBookHelperProvider;
    private final Provider viewModelProvider;

    /**
     * The order here must match the order that create and its callers use. The providers are raw,
     * so a mismatch compiles and is only caught by the casts in injectMembers.
     */
    public BookReaderFragment_MembersInjector(Provider viewModelProvider, Provider bookReaderLocationCalculatorProvider, Provider openBookHelperProvider) {
        this.viewModelProvider = viewModelProvider;
        this.bookReaderLocationCalculatorProvider = bookReaderLocationCalculatorProvider;
        this.openBookHelperProvider = openBookHelperProvider;
    }

    public static MembersInjector create(Provider viewModelProvider, Provider bookReaderLocationCalculatorProvider, Provider openBookHelperProvider) {
        return new BookReaderFragment_MembersInjector(viewModelProvider, bookReaderLocationCalculatorProvider, openBookHelperProvider);
    }

    public static void injectBookReaderLocationCalculator(BookReaderFragment bookReaderFragment, BookReaderLocationCalculator bookReaderLocationCalculator) {
        bookReaderFragment.bookReaderLocationCalculator = bookReaderLocationCalculator;
    }

    public static void injectOpenBookHelper(BookReaderFragment bookReaderFragment, OpenBookHelper openBookHelper) {
        bookReaderFragment.openBookHelper = openBookHelper;
    }

    public static void injectViewModel(BookReaderFragment bookReaderFragment, BookReaderViewModel bookReaderViewModel) {
        bookReaderFragment.viewModel = bookReaderViewModel;
    }

    /**
     * This is the untyped MembersInjector entry point; it casts and forwards, so anything other
     * than a BookReaderFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((BookReaderFragment) instance);
    }

    public void injectMembers(BookReaderFragment bookReaderFragment) {
        injectViewModel(bookReaderFragment, (BookReaderViewModel) this.viewModelProvider.get());
        injectBookReaderLocationCalculator(bookReaderFragment, (BookReaderLocationCalculator) this.bookReaderLocationCalculatorProvider.get());
        injectOpenBookHelper(bookReaderFragment, (OpenBookHelper) this.openBookHelperProvider.get());
    }
}
