/*
 * Builds a CollectionViewViewModel for the dependency graph. On each call, get() pulls a
 * ResourcesManager from the stored provider and passes it to newInstance, so every call yields a
 * new view model.
 */
package com.evsanor.dravino.android.oem.collection.vm;

import com.evsanor.dravino.android.core.ResourcesManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CollectionViewViewModel_Factory implements Factory {
    private final Provider resourcesManagerProvider;

    public CollectionViewViewModel_Factory(Provider provider) {
        this.resourcesManagerProvider = provider;
    }

    public static CollectionViewViewModel_Factory create(Provider provider) {
        return new CollectionViewViewModel_Factory(provider);
    }

    /**
     * Usable without a provider when the caller already holds a ResourcesManager.
     */
    public static CollectionViewViewModel newInstance(ResourcesManager resourcesManager) {
        return new CollectionViewViewModel(resourcesManager);
    }

    @Override
    public CollectionViewViewModel get() {
        return newInstance((ResourcesManager) this.resourcesManagerProvider.get());
    }
}
