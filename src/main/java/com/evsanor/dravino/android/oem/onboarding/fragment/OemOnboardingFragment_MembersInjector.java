/*
 * Fills the viewModelProvider field of an OemOnboardingFragment for Dagger: injectMembers takes a
 * value from the stored Provider and writes it through the static injectViewModelProvider, which
 * can also be called on its own with a ready factory.
 */
package com.evsanor.dravino.android.oem.onboarding.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class OemOnboardingFragment_MembersInjector implements MembersInjector<OemOnboardingFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public OemOnboardingFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<OemOnboardingFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new OemOnboardingFragment_MembersInjector(provider);
    }

    public static void injectViewModelProvider(OemOnboardingFragment oemOnboardingFragment, ViewModelProvider.Factory factory) {
        oemOnboardingFragment.viewModelProvider = factory;
    }

    /**
     * Each call asks the Provider again, so injecting twice may assign a different factory,
     * depending on the Provider's scope.
     */
    public void injectMembers(OemOnboardingFragment oemOnboardingFragment) {
        injectViewModelProvider(oemOnboardingFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
