/*
 * Produces the CrashReportService by obtaining a FabricCrashReportService from its provider and
 * letting ServiceModule return the service handed on. Each get() does both steps and throws a
 * NullPointerException if the module returns null.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideCrashReportServiceFactory implements Factory<CrashReportService> {
    private final ServiceModule module;
    private final Provider<FabricCrashReportService> serviceProvider;

    public ServiceModule_ProvideCrashReportServiceFactory(ServiceModule module, Provider<FabricCrashReportService> provider) {
        this.module = module;
        this.serviceProvider = provider;
    }

    @Override
    public CrashReportService get() {
        // Nothing is cached here, so each get() calls the provider and the module again. Any reuse
        // of one instance depends on how those two scope their results.
        return provideCrashReportService(this.module, this.serviceProvider.get());
    }

    public static ServiceModule_ProvideCrashReportServiceFactory create(ServiceModule module, Provider<FabricCrashReportService> provider) {
        return new ServiceModule_ProvideCrashReportServiceFactory(module, provider);
    }

    /**
     * Whatever the module returns is passed on unchanged once it passes the null check; the
     * concrete service argument is not itself checked here.
     */
    public static CrashReportService provideCrashReportService(ServiceModule instance, FabricCrashReportService fabricService) {
        CrashReportService crashReportService = instance.provideCrashReportService(fabricService);
        Preconditions.checkNotNull(crashReportService);
        return crashReportService;
    }
}
