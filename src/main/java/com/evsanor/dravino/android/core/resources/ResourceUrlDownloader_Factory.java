/*
 * Dagger factory that builds a ResourceUrlDownloader from a context, a GeneralInfo and a
 * ServiceManager. get() pulls a value from each provider on every call, so each call constructs a
 * new downloader. newInstance lets callers that already hold the three dependencies skip the
 * providers.
 */
package com.evsanor.dravino.android.core.resources;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ResourceUrlDownloader_Factory implements Factory {
    /**
     * The providers are raw types, so their values are only type-checked by the casts in get().
     */
    private final Provider contextProvider;
    private final Provider infoProvider;
    private final Provider serviceManagerProvider;

    public ResourceUrlDownloader_Factory(Provider contextProvider, Provider infoProvider, Provider serviceManagerProvider) {
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static ResourceUrlDownloader_Factory create(Provider contextProvider, Provider infoProvider, Provider serviceManagerProvider) {
        return new ResourceUrlDownloader_Factory(contextProvider, infoProvider, serviceManagerProvider);
    }

    /**
     * Passes the dependencies straight to the constructor without caching anything.
     */
    public static ResourceUrlDownloader newInstance(Context context, GeneralInfo generalInfo, ServiceManager serviceManager) {
        return new ResourceUrlDownloader(context, generalInfo, serviceManager);
    }

    @Override // javax.inject.Provider
    public ResourceUrlDownloader get() {
        // Resolves the providers in constructor argument order. A provider that supplies the wrong
        // type fails here with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (GeneralInfo) this.infoProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
