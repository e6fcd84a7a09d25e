/*
 * Dagger members injector that fills four dependency fields on an ArticleToolsBlock. injectMembers
 * takes a value from each provider at the moment it is called and assigns it through the static
 * inject helpers. Those helpers can also be called directly to set one field. The constructor and
 * create take the user-settings provider before the service-manager provider, which differs from
 * the field declaration order, so arguments must follow the parameter order.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleToolsBlock_MembersInjector implements MembersInjector<ArticleToolsBlock> {
    /**
     * Each provider is queried once per injectMembers call; whether it yields a shared or a new
     * object depends on its binding.
     */
    private final Provider<CollectionsDataService> collectionsServiceProvider;
    private final Provider<AppConfiguration> configProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * Parameters are mapped by name to fields, so their order (user settings third, service
     * manager fourth) is what callers must match.
     */
    public ArticleToolsBlock_MembersInjector(Provider<CollectionsDataService> collectionsServiceProvider, Provider<AppConfiguration> configProvider, Provider<UserSettings> userSettingsProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.collectionsServiceProvider = collectionsServiceProvider;
        this.configProvider = configProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector<ArticleToolsBlock> create(Provider<CollectionsDataService> collectionsServiceProvider, Provider<AppConfiguration> configProvider, Provider<UserSettings> userSettingsProvider, Provider<ServiceManager> serviceManagerProvider) {
        return new ArticleToolsBlock_MembersInjector(collectionsServiceProvider, configProvider, userSettingsProvider, serviceManagerProvider);
    }

    /**
     * Writes straight to the field, so ArticleToolsBlock must expose these fields to this package.
     */
    public static void injectCollectionsService(ArticleToolsBlock instance, CollectionsDataService collectionsService) {
        instance.collectionsService = collectionsService;
    }

    public static void injectConfig(ArticleToolsBlock instance, AppConfiguration config) {
        instance.config = config;
    }

    public static void injectServiceManager(ArticleToolsBlock instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectUserSettings(ArticleToolsBlock instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }

    /**
     * Fields are set in a fixed order: collections service, config, user settings, service
     * manager. If a provider throws partway through, the fields already assigned keep their new
     * values.
     */
    public void injectMembers(ArticleToolsBlock instance) {
        injectCollectionsService(instance, this.collectionsServiceProvider.get());
        injectConfig(instance, this.configProvider.get());
        injectUserSettings(instance, this.userSettingsProvider.get());
        injectServiceManager(instance, this.serviceManagerProvider.get());
    }
}
