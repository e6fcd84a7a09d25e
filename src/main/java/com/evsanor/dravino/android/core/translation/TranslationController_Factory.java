/*
 * Dagger factory for TranslationController, which needs a service-reachability checker, a hotzone
 * controller, the app configuration and an AutoTranslationRepository. The repository comes from a
 * provider, so it can itself be built by AutoTranslationRepository_Factory. Calling get() resolves
 * all four providers and passes their values to the constructor through newInstance.
 */
package com.evsanor.dravino.android.core.translation;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

public final class TranslationController_Factory implements dagger.internal.Factory<TranslationController> {
    private final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    private final javax.inject.Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;
    private final javax.inject.Provider<HotzoneController> hotzoneControllerProvider;
    private final javax.inject.Provider<ServiceReachability> reachabilityServiceProvider;

    /**
     * Constructor, create and newInstance all take reachability, hotzone, configuration,
     * repository in that order, and swapping two providers of the same type would not be caught.
     */
    public TranslationController_Factory(javax.inject.Provider<ServiceReachability> provider, javax.inject.Provider<HotzoneController> provider2, javax.inject.Provider<AppConfiguration> provider3, javax.inject.Provider<AutoTranslationRepository> provider4) {
        this.reachabilityServiceProvider = provider;
        this.hotzoneControllerProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.autoTranslationRepositoryProvider = provider4;
    }

    public static TranslationController_Factory create(javax.inject.Provider<ServiceReachability> provider, javax.inject.Provider<HotzoneController> provider2, javax.inject.Provider<AppConfiguration> provider3, javax.inject.Provider<AutoTranslationRepository> provider4) {
        return new TranslationController_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Static entry point for building a controller directly from values the caller already holds,
     * bypassing the providers.
     */
    public static TranslationController newInstance(ServiceReachability serviceReachability, HotzoneController hotzoneController, AppConfiguration appConfiguration, AutoTranslationRepository autoTranslationRepository) {
        return new TranslationController(serviceReachability, hotzoneController, appConfiguration, autoTranslationRepository);
    }

    /**
     * Each call resolves every provider again and returns a new controller, so nothing is cached
     * in this factory.
     */
    @Override
    public TranslationController get() {
        return newInstance(this.reachabilityServiceProvider.get(), this.hotzoneControllerProvider.get(), this.appConfigurationProvider.get(), this.autoTranslationRepositoryProvider.get());
    }
}
