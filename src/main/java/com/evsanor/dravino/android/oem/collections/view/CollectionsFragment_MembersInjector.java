/*
 * Fills a CollectionsFragment's viewModelProvider field after the fragment exists: injectMembers
 * fetches a ViewModelProvider.Factory from the stored provider and writes it straight into the
 * field, so the fragment must not read that field before injection runs.
 */
package com.evsanor.dravino.android.oem.collections.view;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CollectionsFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelProvider;

    public CollectionsFragment_MembersInjector(Provider provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CollectionsFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(CollectionsFragment collectionsFragment, ViewModelProvider.Factory factory) {
        collectionsFragment.viewModelProvider = factory;
    }

    /**
     * Untyped entry point; any object that is not a CollectionsFragment fails the cast with a
     * ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((CollectionsFragment) o);
    }

    public void injectMembers(CollectionsFragment collectionsFragment) {
        injectViewModelProvider(collectionsFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
