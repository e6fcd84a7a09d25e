package com.evsanor.dravino.android.oem.collection.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * OemCollectionFragment_MembersInjector class allows to inject dependencies into
 * the OemCollectionFragment class.
 */
public final class OemCollectionFragment_MembersInjector implements MembersInjector<OemCollectionFragment> {
    /**
     * The fragment receives a factory, not a ready view model; the factory is fetched from this
     * provider on each injection.
     */
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    /**
     * OemCollectionFragment_MembersInjector class constructor.
     *
     * @param viewModelProvider the ViewModelProvider.Factory provider.
     */
    public OemCollectionFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Factory method for creating an OemCollectionFragment_MembersInjector instance.
     *
     * @param viewModelProvider the ViewModelProvider.Factory provider.
     * @return the created MembersInjector instance.
     */
    public static MembersInjector<OemCollectionFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new OemCollectionFragment_MembersInjector(viewModelProvider);
    }

    /**
     * Injects the ViewModelProvider.Factory into the OemCollectionFragment.
     *
     * @param instance        the OemCollectionFragment instance.
     * @param viewModelProvider the ViewModelProvider.Factory instance.
     */
    public static void injectViewModelProvider(
            OemCollectionFragment instance,
            ViewModelProvider.Factory viewModelProvider) {
        // Plain field write with no null check. OemCollectionFragment.viewModelProvider must not
        // be private.
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Injects the members into the OemCollectionFragment.
     *
     * @param instance the OemCollectionFragment instance.
     */
    @Override
    public void injectMembers(OemCollectionFragment instance) {
        // Queries the provider on every injectMembers call, so re-injection can replace the
        // factory.
        injectViewModelProvider(instance, viewModelProvider.get());
    }
}
