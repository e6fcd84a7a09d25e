/*
 * Dagger factory that builds ReconnectToExpiredHotZoneUseCase from the hotzone controller, client
 * config repository, service manager and analytics service. create wraps four providers in a new
 * factory. get resolves them on each call, casts each value and passes them to newInstance, which
 * constructs a new use case every time. The argument order in get, newInstance and the constructor
 * must stay aligned.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReconnectToExpiredHotZoneUseCase_Factory implements Factory {

    /**
     * Held as raw providers and called only in get, so nothing is resolved when the factory is
     * built.
     */
    private final Provider hotzoneControllerProvider;
    private final Provider clientConfigRepositoryProvider;
    private final Provider serviceManagerProvider;
    private final Provider analyticsServiceProvider;

    public ReconnectToExpiredHotZoneUseCase_Factory(
            Provider hotzoneControllerProvider,
            Provider clientConfigRepositoryProvider,
            Provider serviceManagerProvider,
            Provider analyticsServiceProvider) {

        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * Each call yields a separate factory; no instance is shared between calls.
     */
    public static ReconnectToExpiredHotZoneUseCase_Factory create(
            Provider hotzoneControllerProvider,
            Provider clientConfigRepositoryProvider,
            Provider serviceManagerProvider,
            Provider analyticsServiceProvider) {

        return new ReconnectToExpiredHotZoneUseCase_Factory(
                hotzoneControllerProvider,
                clientConfigRepositoryProvider,
                serviceManagerProvider,
                analyticsServiceProvider);
    }

    /**
     * Skips the providers for callers that already hold the four dependencies.
     */
    public static ReconnectToExpiredHotZoneUseCase newInstance(
            HotzoneController hotzoneController,
            ClientConfigRepository clientConfigRepository,
            ServiceManager serviceManager,
            AnalyticsService analyticsService) {

        return new ReconnectToExpiredHotZoneUseCase(
                hotzoneController,
                clientConfigRepository,
                serviceManager,
                analyticsService);
    }

    @Override
    public ReconnectToExpiredHotZoneUseCase get() {

        // A provider bound to the wrong type throws ClassCastException here, before the use case
        // is constructed. The argument order also fixes the order in which the four providers are
        // resolved.
        return newInstance(
                (HotzoneController) hotzoneControllerProvider.get(),
                (ClientConfigRepository) clientConfigRepositoryProvider.get(),
                (ServiceManager) serviceManagerProvider.get(),
                (AnalyticsService) analyticsServiceProvider.get());
    }
}
