package com.evsanor.dravino.android.oem.fragment.more;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

/**
 * Creates a new MoreFragmentViewModel on each get() and reads both sources every time. Nothing is
 * shared between calls.
 */
public final class MoreFragmentViewModel_Factory implements ln.d_2 {
    private final cr.a_2 serviceManagerProvider;
    private final cr.a_2 appConfigurationProvider;

    public MoreFragmentViewModel_Factory(cr.a_2 provider, cr.a_2 provider2) {
        this.serviceManagerProvider = provider;
        this.appConfigurationProvider = provider2;
    }

    public static MoreFragmentViewModel_Factory create(cr.a_2 provider, cr.a_2 provider2) {
        return new MoreFragmentViewModel_Factory(provider, provider2);
    }

    public static MoreFragmentViewModel newInstance(ServiceManager serviceManager, AppConfiguration appConfiguration) {
        return new MoreFragmentViewModel(serviceManager, appConfiguration);
    }

    @Override // cr.a_2
    public MoreFragmentViewModel get() {
        // The service manager comes first and the app configuration second, matching the
        // constructor.
        return newInstance((ServiceManager) this.serviceManagerProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }
}
