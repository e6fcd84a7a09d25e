/*
 * Dagger factory that builds the crash report service: get() pulls an AppConfiguration from the
 * stored provider and passes it to newInstance, which calls the constructor directly.
 */
package com.evsanor.dravino.android.core.crashreporting;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FabricCrashReportService_Factory implements Factory {
    private final Provider appConfigurationProvider;

    public FabricCrashReportService_Factory(Provider provider) {
        this.appConfigurationProvider = provider;
    }

    public static FabricCrashReportService_Factory create(Provider provider) {
        return new FabricCrashReportService_Factory(provider);
    }

    public static FabricCrashReportService newInstance(AppConfiguration appConfiguration) {
        return new FabricCrashReportService(appConfiguration);
    }

    @Override
    public FabricCrashReportService get() {
        // The provider is raw-typed, so its result is cast here; every get() call builds a new
        // service instance.
        return newInstance((AppConfiguration) this.appConfigurationProvider.get());
    }
}
