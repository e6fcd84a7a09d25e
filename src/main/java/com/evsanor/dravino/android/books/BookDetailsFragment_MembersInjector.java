/*
 * Sets the open-book helper and the view model factory on a BookDetailsFragment, using two Dagger
 * providers. create builds the injector. injectMembers asks each provider for a value on every
 * call and writes it straight into the fragment's fields through the two static setters.
 */
package com.evsanor.dravino.android.books;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class BookDetailsFragment_MembersInjector implements MembersInjector {
    private final Provider openBookHelperProvider;
    private final Provider viewModelProvider;

    public BookDetailsFragment_MembersInjector(Provider openBookHelperProvider, Provider viewModelProvider) {
        this.openBookHelperProvider = openBookHelperProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector create(Provider openBookHelperProvider, Provider viewModelProvider) {
        return new BookDetailsFragment_MembersInjector(openBookHelperProvider, viewModelProvider);
    }

    /**
     * Assigns the field directly, so the fragment's openBookHelper field must stay visible to this
     * package.
     */
    public static void injectOpenBookHelper(BookDetailsFragment instance, OpenBookHelper openBookHelper) {
        instance.openBookHelper = openBookHelper;
    }

    public static void injectViewModelProvider(BookDetailsFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public void injectMembers(Object instance) {
        // Untyped entry point: an argument that is not a BookDetailsFragment throws
        // ClassCastException here.
        injectMembers((BookDetailsFragment) instance);
    }

    public void injectMembers(BookDetailsFragment instance) {
        // The casts throw ClassCastException if the providers were passed to the constructor in
        // the wrong order.
        injectOpenBookHelper(instance, (OpenBookHelper) this.openBookHelperProvider.get());
        injectViewModelProvider(instance, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
