package com.evsanor.dravino.android.oem.authentication.socialsignin;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * SocialSignInViewModel_Factory class allows to get a new instance of the SocialSignInViewModel class when needed.
 */
public final class SocialSignInViewModel_Factory implements Factory<SocialSignInViewModel> {
    /**
     * One provider per SocialSignInViewModel constructor argument. The four types all differ, so
     * passing them in the wrong order fails to compile instead of swapping fields.
     */
    private final Provider<ClientConfigRepository> clientConfigRepositoryProvider;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<GeneralInfo> generalInfoProvider;

    /**
     * Named analyticsTrackerProvider, but it supplies the AnalyticsService that newInstance
     * receives as analyticsService.
     */
    private final Provider<AnalyticsService> analyticsTrackerProvider;

    /**
     * Constructor for SocialSignInViewModel_Factory.
     *
     * @param clientConfigRepositoryProvider provider for ClientConfigRepository.
     * @param serviceManagerProvider         provider for ServiceManager.
     * @param generalInfoProvider            provider for GeneralInfo.
     * @param analyticsTrackerProvider       provider for AnalyticsService.
     */
    public SocialSignInViewModel_Factory(
            Provider<ClientConfigRepository> clientConfigRepositoryProvider,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<GeneralInfo> generalInfoProvider,
            Provider<AnalyticsService> analyticsTrackerProvider) {
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Creates a new instance of the SocialSignInViewModel_Factory class.
     *
     * @param clientConfigRepositoryProvider provider for ClientConfigRepository.
     * @param serviceManagerProvider         provider for ServiceManager.
     * @param generalInfoProvider            provider for GeneralInfo.
     * @param analyticsTrackerProvider       provider for AnalyticsService.
     * @return a new instance of the SocialSignInViewModel_Factory class.
     */
    public static SocialSignInViewModel_Factory create(
            Provider<ClientConfigRepository> clientConfigRepositoryProvider,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<GeneralInfo> generalInfoProvider,
            Provider<AnalyticsService> analyticsTrackerProvider) {
        return new SocialSignInViewModel_Factory(
                clientConfigRepositoryProvider,
                serviceManagerProvider,
                generalInfoProvider,
                analyticsTrackerProvider);
    }

    /**
     * Creates a new instance of the SocialSignInViewModel class.
     *
     * @param clientConfigRepository the ClientConfigRepository instance.
     * @param serviceManager         the ServiceManager instance.
     * @param generalInfo            the GeneralInfo instance.
     * @param analyticsService       the AnalyticsService instance.
     * @return a new instance of the SocialSignInViewModel class.
     */
    public static SocialSignInViewModel newInstance(
            ClientConfigRepository clientConfigRepository,
            ServiceManager serviceManager,
            GeneralInfo generalInfo,
            AnalyticsService analyticsService) {
        // Static, so callers can build the view model with explicit arguments and no providers; it
        // adds no checks of its own.
        return new SocialSignInViewModel(clientConfigRepository, serviceManager, generalInfo, analyticsService);
    }

    /**
     * Gets a new instance of the SocialSignInViewModel class.
     *
     * @return a new instance of the SocialSignInViewModel class.
     */
    @Override
    public SocialSignInViewModel get() {
        // Each provider is queried once per call, in constructor-argument order. Every call
        // returns a separate view model.
        return newInstance(
                clientConfigRepositoryProvider.get(),
                serviceManagerProvider.get(),
                generalInfoProvider.get(),
                analyticsTrackerProvider.get());
    }
}
