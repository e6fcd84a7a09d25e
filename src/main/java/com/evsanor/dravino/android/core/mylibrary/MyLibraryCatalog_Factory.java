/*
 * Builds MyLibraryCatalog instances for Dagger. Each get() asks the injected provider for a
 * ServiceManager and passes it to newInstance, which calls the constructor, so every call returns
 * a new catalog. The static create and newInstance let a caller build the factory, or a catalog
 * directly, without going through get().
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyLibraryCatalog_Factory implements Factory<MyLibraryCatalog>
{
    private final Provider<ServiceManager> serviceManagerProvider;

    public MyLibraryCatalog_Factory(Provider<ServiceManager> serviceManagerProvider)
    {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public MyLibraryCatalog get()
    {
        return newInstance(serviceManagerProvider.get());
    }

    public static MyLibraryCatalog_Factory create(Provider<ServiceManager> serviceManagerProvider)
    {
        return new MyLibraryCatalog_Factory(serviceManagerProvider);
    }

    public static MyLibraryCatalog newInstance(ServiceManager serviceManager)
    {
        return new MyLibraryCatalog(serviceManager);
    }
}
