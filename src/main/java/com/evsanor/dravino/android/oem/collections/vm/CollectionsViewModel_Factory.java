/*
 * Builds a CollectionsViewModel from two providers. On every call, get() asks each provider for
 * its current value and hands both to newInstance, returning a fresh view model each time.
 */
package com.evsanor.dravino.android.oem.collections.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CollectionsViewModel_Factory implements Factory {
    private final Provider appConfigurationProvider;
    private final Provider resourcesManagerProvider;

    /**
     * Argument order matters: the first provider must supply the ResourcesManager and the second
     * the AppConfiguration, matching create; swapping them fails the casts in get().
     */
    public CollectionsViewModel_Factory(Provider provider, Provider provider2) {
        this.resourcesManagerProvider = provider;
        this.appConfigurationProvider = provider2;
    }

    public static CollectionsViewModel_Factory create(Provider provider, Provider provider2) {
        return new CollectionsViewModel_Factory(provider, provider2);
    }

    public static CollectionsViewModel newInstance(ResourcesManager resourcesManager, AppConfiguration appConfiguration) {
        return new CollectionsViewModel(resourcesManager, appConfiguration);
    }

    @Override
    public CollectionsViewModel get() {
        return newInstance((ResourcesManager) this.resourcesManagerProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }
}
