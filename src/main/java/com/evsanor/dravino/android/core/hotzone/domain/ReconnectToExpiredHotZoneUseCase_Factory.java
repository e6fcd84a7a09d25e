package com.evsanor.dravino.android.core.hotzone.domain;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import cr.a_2;

import ln.d_2;

/**
 * Holds four untyped providers resolved only in get(). Each call produces a new
 * ReconnectToExpiredHotZoneUseCase, never a cached one.
 */
public final class ReconnectToExpiredHotZoneUseCase_Factory implements d_2 {

    private final a_2 hotzoneControllerProvider;
    private final a_2 clientConfigRepositoryProvider;
    private final a_2 serviceManagerProvider;
    private final a_2 analyticsServiceProvider;

    public ReconnectToExpiredHotZoneUseCase_Factory(
            a_2 hotzoneControllerProvider,
            a_2 clientConfigRepositoryProvider,
            a_2 serviceManagerProvider,
            a_2 analyticsServiceProvider) {

        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static ReconnectToExpiredHotZoneUseCase_Factory create(
            a_2 hotzoneControllerProvider,
            a_2 clientConfigRepositoryProvider,
            a_2 serviceManagerProvider,
            a_2 analyticsServiceProvider) {

        return new ReconnectToExpiredHotZoneUseCase_Factory(
                hotzoneControllerProvider,
                clientConfigRepositoryProvider,
                serviceManagerProvider,
                analyticsServiceProvider);
    }

    /**
     * Parameter order must match the ReconnectToExpiredHotZoneUseCase constructor. Reordering here
     * without reordering get() passes values to the wrong parameters.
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

        // The casts must line up with the providers given to create(). A swapped provider fails at
        // runtime with ClassCastException, not at compile time.
        return newInstance(
                (HotzoneController) hotzoneControllerProvider.get(),
                (ClientConfigRepository) clientConfigRepositoryProvider.get(),
                (ServiceManager) serviceManagerProvider.get(),
                (AnalyticsService) analyticsServiceProvider.get());
    }
}
