/*
 * A Dagger factory that builds TrialEligibilityService from a ServiceManager provider.
 * Dagger-wired code calls get, and code outside the graph can call the static newInstance
 * directly.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialEligibilityService_Factory implements Factory<TrialEligibilityService> {

    private final Provider<ServiceManager> serviceManagerProvider;

    public TrialEligibilityService_Factory(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static TrialEligibilityService_Factory create(Provider<ServiceManager> serviceManagerProvider) {
        return new TrialEligibilityService_Factory(serviceManagerProvider);
    }

    public static TrialEligibilityService newInstance(ServiceManager serviceManager) {
        return new TrialEligibilityService(serviceManager);
    }

    @Override
    public TrialEligibilityService get() {
        return newInstance(serviceManagerProvider.get());
    }
}
