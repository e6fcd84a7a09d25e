package com.evsanor.dravino.android.books;

import androidx.lifecycle.c1_2;

import com.evsanor.dravino.android.mylibrary.OpenBookHelper;

import cr.a_2;
import kn.b_2;

/**
 * Sets the fragment's two injected fields from providers each time injectMembers runs.
 */
public final class BookDetailsFragment_MembersInjector implements b_2 {
    private final a_2 openBookHelperProvider;
    private final a_2 viewModelProvider;

    public BookDetailsFragment_MembersInjector(a_2 openBookHelperProvider, a_2 viewModelProvider) {
        this.openBookHelperProvider = openBookHelperProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static b_2 create(a_2 openBookHelperProvider, a_2 viewModelProvider) {
        return new BookDetailsFragment_MembersInjector(openBookHelperProvider, viewModelProvider);
    }

    public static void injectOpenBookHelper(BookDetailsFragment instance, OpenBookHelper openBookHelper) {
        instance.openBookHelper = openBookHelper;
    }

    public static void injectViewModelProvider(BookDetailsFragment instance, c1_2.c_2 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Any argument other than a BookDetailsFragment throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((BookDetailsFragment) instance);
    }

    /**
     * Each call asks both providers again and casts what they return, so a provider of another
     * type fails at this point.
     */
    public void injectMembers(BookDetailsFragment instance) {
        injectOpenBookHelper(instance, (OpenBookHelper) this.openBookHelperProvider.get());
        injectViewModelProvider(instance, (c1_2.c_2) this.viewModelProvider.get());
    }
}
