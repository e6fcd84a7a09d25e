/*
 * Supplies DataProviderViewModel instances, which have no dependencies. create() returns one
 * shared factory, built lazily by the holder class on first access, while get() and newInstance()
 * construct a new view model on every call.
 */
package com.evsanor.dravino.android.flow.dataprovider;

import dagger.internal.Factory;

public final class DataProviderViewModel_Factory implements Factory {

    public static final class InstanceHolder {
        private static final DataProviderViewModel_Factory INSTANCE = new DataProviderViewModel_Factory();

        private InstanceHolder() {
        }
    }

    public static DataProviderViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DataProviderViewModel newInstance() {
        return new DataProviderViewModel();
    }

    @Override
    public DataProviderViewModel get() {
        return newInstance();
    }
}
