/*
 * Dagger factory that builds an AutoDeliveryViewModel from a ResourcesManager taken from a
 * Provider.
 */
package com.evsanor.dravino.android.core.autodelivery.viewmodel;

import com.evsanor.dravino.android.core.ResourcesManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AutoDeliveryViewModel_Factory implements Factory<AutoDeliveryViewModel> {
    private final Provider<ResourcesManager> resourcesManagerProvider;

    public AutoDeliveryViewModel_Factory(Provider<ResourcesManager> provider) {
        this.resourcesManagerProvider = provider;
    }

    public static AutoDeliveryViewModel_Factory create(Provider<ResourcesManager> provider) {
        return new AutoDeliveryViewModel_Factory(provider);
    }

    /**
     * Builds the view model directly from a ResourcesManager the caller already has, without going
     * through the provider.
     */
    public static AutoDeliveryViewModel newInstance(ResourcesManager resourcesManager) {
        return new AutoDeliveryViewModel(resourcesManager);
    }

    @Override
    public AutoDeliveryViewModel get() {
        // Each get() creates a new view model. Whether those view models share one
        // ResourcesManager depends on how the provider is scoped.
        return newInstance(this.resourcesManagerProvider.get());
    }
}
