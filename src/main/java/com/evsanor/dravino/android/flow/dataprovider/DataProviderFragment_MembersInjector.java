/*
 * Sets a DataProviderFragment's viewModelProvider field from a Provider. Each injectMembers call
 * fetches a value from that Provider, casts it to ViewModelProvider.Factory and passes it to the
 * static injectViewModelProvider, which DaggerFlowComponent also calls directly.
 */
package com.evsanor.dravino.android.flow.dataprovider;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class DataProviderFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelProvider;

    public DataProviderFragment_MembersInjector(Provider provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new DataProviderFragment_MembersInjector(provider);
    }

    /**
     * Any argument that is not a DataProviderFragment fails this cast with ClassCastException.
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
