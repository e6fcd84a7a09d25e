/*
 * Builds OemHomeViewModel instances for Dagger: create stores six Providers, and each get call
 * pulls a value from every Provider and passes them to newInstance, which calls the constructor.
 * newInstance can also be called directly with ready objects, bypassing the Providers. Whether a
 * dependency is new or shared depends on each Provider's scope, but get itself makes a new view
 * model on every call.
 */
package com.evsanor.dravino.android.oem.home.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OemHomeViewModel_Factory implements Factory<OemHomeViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<NewspaperDbAdapter> newspaperProvider;
    private final Provider<ResourcesManager> resourcesManagerProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<ShowRequestNotificationPermissionUseCase> showRequestNotificationPermissionUseCaseProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * The parameters follow the same order as newInstance and the OemHomeViewModel constructor:
     * resources manager, notification-permission use case, user settings, app configuration,
     * newspaper adapter, service manager.
     */
    public OemHomeViewModel_Factory(Provider<ResourcesManager> provider, Provider<ShowRequestNotificationPermissionUseCase> provider2, Provider<UserSettings> provider3, Provider<AppConfiguration> provider4, Provider<NewspaperDbAdapter> provider5, Provider<ServiceManager> provider6) {
        this.resourcesManagerProvider = provider;
        this.showRequestNotificationPermissionUseCaseProvider = provider2;
        this.userSettingsProvider = provider3;
        this.appConfigurationProvider = provider4;
        this.newspaperProvider = provider5;
        this.serviceManagerProvider = provider6;
    }

    /**
     * Static entry point that only wraps the constructor; it does no caching, so each call gives a
     * separate factory.
     */
    public static OemHomeViewModel_Factory create(Provider<ResourcesManager> provider, Provider<ShowRequestNotificationPermissionUseCase> provider2, Provider<UserSettings> provider3, Provider<AppConfiguration> provider4, Provider<NewspaperDbAdapter> provider5, Provider<ServiceManager> provider6) {
        return new OemHomeViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static OemHomeViewModel newInstance(ResourcesManager resourcesManager, ShowRequestNotificationPermissionUseCase showRequestNotificationPermissionUseCase, UserSettings userSettings, AppConfiguration appConfiguration, NewspaperDbAdapter newspaperDbAdapter, ServiceManager serviceManager) {
        return new OemHomeViewModel(resourcesManager, showRequestNotificationPermissionUseCase, userSettings, appConfiguration, newspaperDbAdapter, serviceManager);
    }

    @Override
    public OemHomeViewModel get() {
        // Each Provider is queried once per call, in constructor order; the casts restate the
        // generic types.
        return newInstance((ResourcesManager) this.resourcesManagerProvider.get(), (ShowRequestNotificationPermissionUseCase) this.showRequestNotificationPermissionUseCaseProvider.get(), (UserSettings) this.userSettingsProvider.get(), (AppConfiguration) this.appConfigurationProvider.get(), (NewspaperDbAdapter) this.newspaperProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
