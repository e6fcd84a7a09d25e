/*
 * Dagger member injector that sets the fragment's viewModelProvider field. The value is a
 * ViewModelProvider.Factory taken from a Provider.
 */
package com.evsanor.dravino.android.core.autodelivery.ui;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class AutoDeliveryFragment_MembersInjector implements MembersInjector<AutoDeliveryFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public AutoDeliveryFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector<AutoDeliveryFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new AutoDeliveryFragment_MembersInjector(provider);
    }

    /**
     * Assigns the field directly, so the field must be visible from this package. The method is
     * static, so it can be called without an injector instance.
     */
    public static void injectViewModelProvider(AutoDeliveryFragment autoDeliveryFragment, ViewModelProvider.Factory factory) {
        autoDeliveryFragment.viewModelProvider = factory;
    }

    public void injectMembers(AutoDeliveryFragment autoDeliveryFragment) {
        // Calls get() on every injection. Whether several fragments end up sharing one factory
        // depends on how the provider is scoped.
        injectViewModelProvider(autoDeliveryFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
