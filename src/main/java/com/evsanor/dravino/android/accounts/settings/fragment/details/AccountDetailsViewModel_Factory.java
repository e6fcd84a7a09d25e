/*
 * Builds AccountDetailsViewModel instances for Dagger from seven providers, one per constructor
 * dependency. The constructor and create only store the providers. Each get() call asks every
 * provider for a value and passes the results to newInstance, which calls the view model
 * constructor. Because get() builds a new view model every time, any caching or scoping has to
 * come from whoever holds this factory.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import com.evsanor.dravino.android.accounts.interaction.GetAuthUrlUseCase;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountDetailsViewModel_Factory implements Factory<AccountDetailsViewModel> {
    private final Provider<AnalyticsService> analyticsTrackerProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<ClientConfigRepository> clientConfigRepositoryProvider;
    private final Provider<DeviceAuthorizationManager> deviceAuthorizationManagerProvider;
    private final Provider<GetAuthUrlUseCase> getAuthUrlUseCaseProvider;
    private final Provider<HotzoneController> hotzoneControllerProvider;
    private final Provider<ReconnectToExpiredHotZoneUseCase> reconnectToExpiredHotZoneUseCaseProvider;

    /**
     * Parameter order matches the view model constructor: authorization manager, configuration,
     * analytics, auth URL use case, client config repository, hot zone controller, reconnect use
     * case. The AnalyticsService provider is stored in analyticsTrackerProvider.
     */
    public AccountDetailsViewModel_Factory(Provider<DeviceAuthorizationManager> provider, Provider<AppConfiguration> provider2, Provider<AnalyticsService> provider3, Provider<GetAuthUrlUseCase> provider4, Provider<ClientConfigRepository> provider5, Provider<HotzoneController> provider6, Provider<ReconnectToExpiredHotZoneUseCase> provider7) {
        this.deviceAuthorizationManagerProvider = provider;
        this.appConfigurationProvider = provider2;
        this.analyticsTrackerProvider = provider3;
        this.getAuthUrlUseCaseProvider = provider4;
        this.clientConfigRepositoryProvider = provider5;
        this.hotzoneControllerProvider = provider6;
        this.reconnectToExpiredHotZoneUseCaseProvider = provider7;
    }

    public static AccountDetailsViewModel_Factory create(Provider<DeviceAuthorizationManager> provider, Provider<AppConfiguration> provider2, Provider<AnalyticsService> provider3, Provider<GetAuthUrlUseCase> provider4, Provider<ClientConfigRepository> provider5, Provider<HotzoneController> provider6, Provider<ReconnectToExpiredHotZoneUseCase> provider7) {
        return new AccountDetailsViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Lets callers that already hold the dependencies build a view model without providers; the
     * arguments go straight to the constructor in the same order.
     */
    public static AccountDetailsViewModel newInstance(DeviceAuthorizationManager deviceAuthorizationManager, AppConfiguration appConfiguration, AnalyticsService analyticsService, GetAuthUrlUseCase getAuthUrlUseCase, ClientConfigRepository clientConfigRepository, HotzoneController hotzoneController, ReconnectToExpiredHotZoneUseCase reconnectToExpiredHotZoneUseCase) {
        return new AccountDetailsViewModel(deviceAuthorizationManager, appConfiguration, analyticsService, getAuthUrlUseCase, clientConfigRepository, hotzoneController, reconnectToExpiredHotZoneUseCase);
    }

    @Override
    public AccountDetailsViewModel get() {
        // Providers are read left to right in argument order, once each per call, so any side
        // effects in their get() methods happen in that order.
        return newInstance(this.deviceAuthorizationManagerProvider.get(), this.appConfigurationProvider.get(), this.analyticsTrackerProvider.get(), this.getAuthUrlUseCaseProvider.get(), this.clientConfigRepositoryProvider.get(), this.hotzoneControllerProvider.get(), this.reconnectToExpiredHotZoneUseCaseProvider.get());
    }
}
