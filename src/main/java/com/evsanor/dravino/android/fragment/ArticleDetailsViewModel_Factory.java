/*
 * Dagger Factory for ArticleDetailsViewModel. It holds Providers for the crash-report service and
 * the service manager. On each get it resolves both and passes them to newInstance, which calls
 * the constructor.
 */
package com.evsanor.dravino.android.fragment;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ArticleDetailsViewModel_Factory implements Factory<ArticleDetailsViewModel> {
    private final Provider<CrashReportService> crashReportServiceProvider;
    private final Provider<ServiceManager> serviceManagerProvider;

    public ArticleDetailsViewModel_Factory(Provider<CrashReportService> crashReportServiceProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.crashReportServiceProvider = crashReportServiceProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public ArticleDetailsViewModel get() {
        // Both providers are resolved on every call, crash reporter first, so every get yields a
        // new view model.
        return newInstance(this.crashReportServiceProvider.get(), this.serviceManagerProvider.get());
    }

    public static ArticleDetailsViewModel_Factory create(Provider<CrashReportService> crashReportServiceProvider, Provider<ServiceManager> serviceManagerProvider) {
        return new ArticleDetailsViewModel_Factory(crashReportServiceProvider, serviceManagerProvider);
    }

    /**
     * Static entry point that bypasses the providers when the caller already has both
     * dependencies.
     */
    public static ArticleDetailsViewModel newInstance(CrashReportService crashReportService, ServiceManager serviceManager) {
        return new ArticleDetailsViewModel(crashReportService, serviceManager);
    }
}
