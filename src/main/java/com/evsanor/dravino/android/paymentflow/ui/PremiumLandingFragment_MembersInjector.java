package com.evsanor.dravino.android.paymentflow.ui;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper;

import cr.a_2;

import kn.b_2;

public final class PremiumLandingFragment_MembersInjector implements b_2 {
    private final a_2 iapMapperProvider;
    private final a_2 viewModelProvider;

    /**
     * Argument order differs from field order: the first provider supplies the view model factory,
     * the second the mapper.
     */
    public PremiumLandingFragment_MembersInjector(a_2 provider, a_2 provider2) {
        this.viewModelProvider = provider;
        this.iapMapperProvider = provider2;
    }

    public static b_2 create(a_2 provider, a_2 provider2) {
        return new PremiumLandingFragment_MembersInjector(provider, provider2);
    }

    public static void injectIapMapper(PremiumLandingFragment premiumLandingFragment, IapProductVmMapper iapProductVmMapper) {
        premiumLandingFragment.iapMapper = iapProductVmMapper;
    }

    public static void injectViewModelProvider(PremiumLandingFragment premiumLandingFragment, ViewModelProvider.Factory factory) {
        premiumLandingFragment.viewModelProvider = factory;
    }

    /**
     * Untyped entry point; anything other than a PremiumLandingFragment fails with a
     * ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((PremiumLandingFragment) o);
    }

    public void injectMembers(PremiumLandingFragment premiumLandingFragment) {
        // The view model factory is assigned before the mapper, and get() is called on both
        // providers on every injection.
        injectViewModelProvider(premiumLandingFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectIapMapper(premiumLandingFragment, (IapProductVmMapper) this.iapMapperProvider.get());
    }
}
