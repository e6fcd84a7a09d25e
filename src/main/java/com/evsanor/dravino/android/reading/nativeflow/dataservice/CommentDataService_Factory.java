/*
 * Dagger factory that builds a new CommentDataService on each get, passing the ServiceManager
 * taken from the injected provider to its constructor.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.evsanor.dravino.android.core.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentDataService_Factory implements Factory {
    private final Provider serviceManagerProvider;

    public CommentDataService_Factory(Provider provider) {
        this.serviceManagerProvider = provider;
    }

    public static CommentDataService_Factory create(Provider provider) {
        return new CommentDataService_Factory(provider);
    }

    public static CommentDataService newInstance(com.evsanor.dravino.android.core.ServiceManager serviceManager) {
        return new CommentDataService(serviceManager);
    }

    @Override // javax.inject.Provider
    public CommentDataService get() {
        // The raw provider result is cast to ServiceManager, so a provider of another type fails
        // here with a ClassCastException.
        return newInstance((com.evsanor.dravino.android.core.ServiceManager) this.serviceManagerProvider.get());
    }
}
