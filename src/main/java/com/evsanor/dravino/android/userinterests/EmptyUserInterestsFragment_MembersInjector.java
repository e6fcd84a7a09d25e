/*
 * Fills EmptyUserInterestsFragment's viewModelProvider field with a ViewModelProvider.Factory.
 * injectMembers fetches a factory from the held provider and hands it to the static
 * injectViewModelProvider, which a caller that already holds a factory can also use directly. The
 * field stays unset until one of them runs.
 */
package com.evsanor.dravino.android.userinterests;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EmptyUserInterestsFragment_MembersInjector implements MembersInjector<EmptyUserInterestsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public EmptyUserInterestsFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<EmptyUserInterestsFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new EmptyUserInterestsFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(EmptyUserInterestsFragment emptyUserInterestsFragment, ViewModelProvider.Factory factory) {
        emptyUserInterestsFragment.viewModelProvider = factory;
    }

    /**
     * Every injection calls get on the provider again, so whether fragments share one factory
     * depends on how that provider is scoped.
     */
    public void injectMembers(EmptyUserInterestsFragment emptyUserInterestsFragment) {
        injectViewModelProvider(emptyUserInterestsFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
