/*
 * Dagger MembersInjector that fills HomeFeedFragment's viewModelProvider field from a Provider of
 * ViewModelProvider.Factory. injectMembers resolves one factory per call and assigns it through
 * the public static setter, which other code can also call directly.
 */
package com.evsanor.dravino.android.flow.homefeed;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class HomeFeedFragment_MembersInjector implements MembersInjector<HomeFeedFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public HomeFeedFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<HomeFeedFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new HomeFeedFragment_MembersInjector(viewModelProvider);
    }

    public static void injectViewModelProvider(HomeFeedFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(HomeFeedFragment instance) {
        // The Provider is queried on each injection, so whether fragments share one factory
        // depends on how that Provider is scoped.
        injectViewModelProvider(instance, viewModelProvider.get());
    }
}
