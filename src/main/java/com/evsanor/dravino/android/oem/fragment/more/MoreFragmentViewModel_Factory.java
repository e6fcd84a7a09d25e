/*
 * Dagger factory for MoreFragmentViewModel. get pulls a ServiceManager and an AppConfiguration
 * from the two stored Providers on every call and constructs a new view model through newInstance.
 * Each get call builds a new view model.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MoreFragmentViewModel_Factory implements Factory {
    private final Provider serviceManagerProvider;
    private final Provider appConfigurationProvider;

    /**
     * The first Provider must supply a ServiceManager and the second an AppConfiguration. If they
     * are swapped, get throws ClassCastException.
     */
    public MoreFragmentViewModel_Factory(Provider provider, Provider provider2) {
        this.serviceManagerProvider = provider;
        this.appConfigurationProvider = provider2;
    }

    public static MoreFragmentViewModel_Factory create(Provider provider, Provider provider2) {
        return new MoreFragmentViewModel_Factory(provider, provider2);
    }

    /**
     * Lets callers, such as tests, build the view model from ready-made values without any
     * Providers.
     */
    public static MoreFragmentViewModel newInstance(ServiceManager serviceManager, AppConfiguration appConfiguration) {
        return new MoreFragmentViewModel(serviceManager, appConfiguration);
    }

    @Override // Provider
    public MoreFragmentViewModel get() {
        return newInstance((ServiceManager) this.serviceManagerProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }
}
