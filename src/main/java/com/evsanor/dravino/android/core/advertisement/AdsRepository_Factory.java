/*
 * Dagger factory for AdsRepository that holds providers for the context, app configuration and
 * service manager. create builds the factory from those providers. newInstance builds a repository
 * directly from resolved values. get combines the two by resolving each provider and passing the
 * values on.
 */
package com.evsanor.dravino.android.core.advertisement;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AdsRepository_Factory implements Factory<AdsRepository> {
    private final Provider<AppConfiguration> appConfigProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ServiceManager> serviceManagerProvider;

    public AdsRepository_Factory(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static AdsRepository_Factory create(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider, Provider<ServiceManager> serviceManagerProvider) {
        return new AdsRepository_Factory(contextProvider, appConfigProvider, serviceManagerProvider);
    }

    public static AdsRepository newInstance(Context context, AppConfiguration appConfig, ServiceManager serviceManager) {
        return new AdsRepository(context, appConfig, serviceManager);
    }

    @Override
    public AdsRepository get() {
        // Each call resolves all three providers again and constructs a new repository, so this
        // factory does no caching.
        return newInstance(this.contextProvider.get(), this.appConfigProvider.get(), this.serviceManagerProvider.get());
    }
}
