package com.evsanor.dravino.android.flow.dataprovider;

import androidx.lifecycle.ViewModelProvider;

import cr.a_2;

import kn.b_2;

/**
 * Fetches a fresh value from the provider on every injection rather than caching one at
 * construction.
 */
public final class DataProviderFragment_MembersInjector implements b_2 {
    private final a_2 viewModelProvider;

    public DataProviderFragment_MembersInjector(a_2 provider) {
        this.viewModelProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new DataProviderFragment_MembersInjector(provider);
    }

    /**
     * Any instance that is not a DataProviderFragment throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((DataProviderFragment) instance);
    }

    public void injectMembers(DataProviderFragment dataProviderFragment) {
        injectViewModelProvider(dataProviderFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }

    public static void injectViewModelProvider(DataProviderFragment dataProviderFragment, ViewModelProvider.Factory factory) {
        dataProviderFragment.viewModelProvider = factory;
    }
}
