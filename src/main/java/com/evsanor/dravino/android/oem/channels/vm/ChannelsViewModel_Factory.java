package com.evsanor.dravino.android.oem.channels.vm;

import com.evsanor.dravino.android.core.ResourcesManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * This class represents the factory for creating instances of the ChannelsViewModel class.
 */
public final class ChannelsViewModel_Factory implements Factory<ChannelsViewModel> {
    private final Provider<ResourcesManager> resourceManagerProvider;

    public ChannelsViewModel_Factory(Provider<ResourcesManager> resourceManagerProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
    }

    /**
     * Creates a new instance of the ChannelsViewModel_Factory class with specified provider for ResourcesManager.
     *
     * @param resourceManagerProvider The provider for ResourcesManager.
     * @return A new instance of the ChannelsViewModel_Factory class.
     */
    public static ChannelsViewModel_Factory create(
            Provider<ResourcesManager> resourceManagerProvider) {
        return new ChannelsViewModel_Factory(resourceManagerProvider);
    }

    /**
     * Static, so a ChannelsViewModel can be built with an explicit ResourcesManager and no
     * provider.
     */
    public static ChannelsViewModel newInstance(ResourcesManager resourcesManager) {
        return new ChannelsViewModel(resourcesManager);
    }

    /**
     * Returns a new instance of the ChannelsViewModel class.
     *
     * @return A new instance of the ChannelsViewModel class.
     */
    @Override
    public ChannelsViewModel get() {
        // Every call constructs a new ChannelsViewModel, with the ResourcesManager fetched from
        // the provider at that moment.
        return newInstance(resourceManagerProvider.get());
    }
}
