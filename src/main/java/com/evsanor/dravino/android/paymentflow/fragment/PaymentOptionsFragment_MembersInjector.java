/*
 * Dagger members injector that fills PaymentOptionsFragment's view model factory and product
 * mapper fields from two providers.
 */
package com.evsanor.dravino.android.paymentflow.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentOptionsFragment_MembersInjector implements MembersInjector<PaymentOptionsFragment> {
    private final Provider<IapProductVmMapper> iapMapperProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public PaymentOptionsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<IapProductVmMapper> iapMapperProvider) {
        this.viewModelProvider = viewModelProvider;
        this.iapMapperProvider = iapMapperProvider;
    }

    public static MembersInjector<PaymentOptionsFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<IapProductVmMapper> iapMapperProvider) {
        return new PaymentOptionsFragment_MembersInjector(viewModelProvider, iapMapperProvider);
    }

    /**
     * Static setters let callers assign a field directly without an injector instance; they write
     * the field as given, which requires the fields to be visible within this package.
     */
    public static void injectIapMapper(PaymentOptionsFragment instance, IapProductVmMapper iapMapper) {
        instance.iapMapper = iapMapper;
    }

    public static void injectViewModelProvider(PaymentOptionsFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Sets the factory before the mapper and calls get on each Provider on every invocation, so
     * whether repeated injection reuses instances depends on the providers' bindings; it must run
     * before the fragment reads either field.
     */
    public void injectMembers(PaymentOptionsFragment instance) {
        injectViewModelProvider(instance, this.viewModelProvider.get());
        injectIapMapper(instance, this.iapMapperProvider.get());
    }
}
