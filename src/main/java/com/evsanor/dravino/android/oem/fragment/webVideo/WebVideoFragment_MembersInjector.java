/*
 * Dagger member injector that fills WebVideoFragment's viewModelProvider and navigationController
 * fields from two providers. injectMembers pulls one value from each provider on every call and
 * writes it through the static inject helpers. Those helpers can also be called directly to set a
 * single field.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WebVideoFragment_MembersInjector implements MembersInjector {
    private final Provider navigationControllerProvider;
    private final Provider viewModelProvider;

    public WebVideoFragment_MembersInjector(Provider viewModelProvider, Provider navigationControllerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.navigationControllerProvider = navigationControllerProvider;
    }

    public static MembersInjector create(Provider viewModelProvider, Provider navigationControllerProvider) {
        return new WebVideoFragment_MembersInjector(viewModelProvider, navigationControllerProvider);
    }

    public static void injectNavigationController(WebVideoFragment instance, NavigationController navigationController) {
        instance.navigationController = navigationController;
    }

    public static void injectViewModelProvider(WebVideoFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Raw-typed entry point required by the MembersInjector interface. An argument that is not a
     * WebVideoFragment throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((WebVideoFragment) instance);
    }

    /**
     * Provider.get() runs on every injection, so whether the fragment gets a shared or a fresh
     * instance depends on how each provider is bound.
     */
    public void injectMembers(WebVideoFragment instance) {
        // The cast is the only type check on the raw provider, so a wrongly bound provider fails
        // here rather than at construction.
        injectViewModelProvider(instance, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectNavigationController(instance, (NavigationController) this.navigationControllerProvider.get());
    }
}
