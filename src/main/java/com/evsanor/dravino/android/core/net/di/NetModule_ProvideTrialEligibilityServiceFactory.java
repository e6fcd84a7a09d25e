/*
 * Supplies TrialEligibilityService to Dagger from NetModule. Unlike the ApiModule factories here,
 * its single dependency is a Provider of ServiceManager. get resolves the manager, the module
 * builds the service from it, and the result is checked for null before it is returned.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetModule_ProvideTrialEligibilityServiceFactory implements Factory<TrialEligibilityService> {
    private final NetModule module;

    /**
     * Held as a Provider, so the ServiceManager is resolved only when get runs, not when the
     * factory is built.
     */
    private final Provider<ServiceManager> serviceManagerProvider;

    public NetModule_ProvideTrialEligibilityServiceFactory(NetModule module,
            Provider<ServiceManager> serviceManagerProvider) {
        this.module = module;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static NetModule_ProvideTrialEligibilityServiceFactory create(NetModule module,
            Provider<ServiceManager> serviceManagerProvider) {
        return new NetModule_ProvideTrialEligibilityServiceFactory(module, serviceManagerProvider);
    }

    public static TrialEligibilityService provideTrialEligibilityService(NetModule instance,
            ServiceManager serviceManager) {
        // The service is built from the ServiceManager and passed to Preconditions.l before being returned.
        TrialEligibilityService service = instance.provideTrialEligibilityService(serviceManager);
        // Throws Dagger's NullPointerException if the module hands back null, since the binding is
        // not marked nullable; a non-null service is returned unchanged.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public TrialEligibilityService get() {
        // Each call resolves the ServiceManager again and asks the module anew; sharing one
        // service across callers depends on the scoping around this factory.
        return provideTrialEligibilityService(module, serviceManagerProvider.get());
    }
}
