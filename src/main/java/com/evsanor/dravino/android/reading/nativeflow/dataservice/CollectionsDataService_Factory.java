/*
 * Dagger factory for CollectionsDataService, which takes no dependencies, so create hands out one
 * shared factory held in a holder class.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import dagger.internal.Factory;

public final class CollectionsDataService_Factory implements Factory {

    public static final class InstanceHolder {
        private static final CollectionsDataService_Factory INSTANCE = new CollectionsDataService_Factory();

        private InstanceHolder() {
        }
    }

    public static CollectionsDataService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CollectionsDataService newInstance() {
        return new CollectionsDataService();
    }

    @Override // javax.inject.Provider
    public CollectionsDataService get() {
        // Every call builds a new service, and each one subscribes to ServiceAdded events in its
        // constructor.
        return newInstance();
    }
}
