/*
 * Builds OnlineServicesAccessTokenProvider instances for Dagger's Factory contract. The
 * constructor and create only store the two providers without resolving them. Each get() asks the
 * providers for a ServiceManager and a ServiceReachability and hands both to newInstance, which
 * calls the constructor. newInstance can also build the type directly from values the caller
 * already holds.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Creates a new OnlineServicesAccessTokenProvider on every get(). */
public final class OnlineServicesAccessTokenProvider_Factory implements Factory<OnlineServicesAccessTokenProvider> {

    /**
     * Kept as providers rather than values, so each get() resolves its dependencies anew.
     */
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<ServiceReachability> serviceReachabilityProvider;

    public OnlineServicesAccessTokenProvider_Factory(Provider<ServiceManager> serviceManagerProvider,
                                                     Provider<ServiceReachability> serviceReachabilityProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.serviceReachabilityProvider = serviceReachabilityProvider;
    }

    public static OnlineServicesAccessTokenProvider_Factory create(Provider<ServiceManager> serviceManagerProvider,
                                                                   Provider<ServiceReachability> serviceReachabilityProvider) {
        return new OnlineServicesAccessTokenProvider_Factory(serviceManagerProvider, serviceReachabilityProvider);
    }

    public static OnlineServicesAccessTokenProvider newInstance(ServiceManager serviceManager, ServiceReachability serviceReachability) {
        return new OnlineServicesAccessTokenProvider(serviceManager, serviceReachability);
    }

    @Override
    public OnlineServicesAccessTokenProvider get() {
        // Java evaluates arguments left to right, so the ServiceManager is resolved before the
        // ServiceReachability.
        return newInstance(serviceManagerProvider.get(), serviceReachabilityProvider.get());
    }
}
