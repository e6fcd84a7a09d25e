/*
 * Fills AboutFragment's viewModelProvider field with a ViewModelProvider.Factory from a Dagger
 * provider. injectMembers asks the provider for a factory on each call and passes it to the static
 * injectViewModelProvider, which only assigns the field. The fragment has no factory until one of
 * them runs.
 */
package com.evsanor.dravino.android.ui.about;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public AboutFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<AboutFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new AboutFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(AboutFragment aboutFragment, ViewModelProvider.Factory factory) {
        aboutFragment.viewModelProvider = factory;
    }

    public void injectMembers(AboutFragment aboutFragment) {
        injectViewModelProvider(aboutFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
