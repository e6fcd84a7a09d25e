package com.evsanor.dravino.android.core.crashreporting;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import cr.a_2;

import ln.d_2;

/**
 * Each get() builds a new FabricCrashReportService from the configuration the provider returns at
 * that moment; nothing is cached here.
 */
public final class FabricCrashReportService_Factory implements d_2 {
    private final a_2 appConfigurationProvider;

    public FabricCrashReportService_Factory(a_2 provider) {
        this.appConfigurationProvider = provider;
    }

    public static FabricCrashReportService_Factory create(a_2 provider) {
        return new FabricCrashReportService_Factory(provider);
    }

    /**
     * Builds the service straight from a configuration, with no provider involved.
     */
    public static FabricCrashReportService newInstance(AppConfiguration appConfiguration) {
        return new FabricCrashReportService(appConfiguration);
    }

    @Override
    public FabricCrashReportService get() {
        return newInstance((AppConfiguration) this.appConfigurationProvider.get());
    }
}
