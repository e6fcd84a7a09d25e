/*
 * Dagger members injector that fills two fields of an already created PremiumLandingFragment: the
 * ViewModelProvider.Factory and the IapProductVmMapper. Each is fetched from its own Provider when
 * injectMembers runs. The static inject methods write the fields directly, so those fields must be
 * reachable from this package.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PremiumLandingFragment_MembersInjector implements MembersInjector {
    private final Provider iapMapperProvider;
    private final Provider viewModelProvider;

    /**
     * The first provider supplies the view model factory and the second supplies the mapper, the
     * reverse of the field declaration order.
     */
    public PremiumLandingFragment_MembersInjector(Provider provider, Provider provider2) {
        this.viewModelProvider = provider;
        this.iapMapperProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new PremiumLandingFragment_MembersInjector(provider, provider2);
    }

    public static void injectIapMapper(PremiumLandingFragment premiumLandingFragment, IapProductVmMapper iapProductVmMapper) {
        premiumLandingFragment.iapMapper = iapProductVmMapper;
    }

    public static void injectViewModelProvider(PremiumLandingFragment premiumLandingFragment, ViewModelProvider.Factory factory) {
        premiumLandingFragment.viewModelProvider = factory;
    }

    /**
     * Untyped entry point required by MembersInjector. The cast means that passing anything other
     * than a PremiumLandingFragment throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((PremiumLandingFragment) o);
    }

    public void injectMembers(PremiumLandingFragment premiumLandingFragment) {
        // The view model factory is set before the mapper, and both providers are queried again on
        // each injection.
        injectViewModelProvider(premiumLandingFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectIapMapper(premiumLandingFragment, (IapProductVmMapper) this.iapMapperProvider.get());
    }
}
