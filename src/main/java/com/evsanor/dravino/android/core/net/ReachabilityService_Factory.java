/*
 * Dagger factory for ReachabilityService, whose only dependency is an AppConfiguration. The
 * constructor and create just store the provider. newInstance is the one place the service is
 * constructed: get() calls it, and callers can also use it directly with a configuration they
 * already hold.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new ReachabilityService on every get(), resolving AppConfiguration from the provider
 * each time.
 */
public final class ReachabilityService_Factory implements Factory<ReachabilityService> {

    /**
     * Stored unresolved, so no AppConfiguration is needed until the first get().
     */
    private final Provider<AppConfiguration> appConfigurationProvider;

    public ReachabilityService_Factory(Provider<AppConfiguration> appConfigurationProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static ReachabilityService_Factory create(Provider<AppConfiguration> appConfigurationProvider) {
        return new ReachabilityService_Factory(appConfigurationProvider);
    }

    public static ReachabilityService newInstance(AppConfiguration appConfiguration) {
        return new ReachabilityService(appConfiguration);
    }

    @Override
    public ReachabilityService get() {
        return newInstance(appConfigurationProvider.get());
    }
}
