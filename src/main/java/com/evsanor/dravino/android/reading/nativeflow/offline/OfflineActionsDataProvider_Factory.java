/*
 * Dagger factory that builds a new OfflineActionsDataProvider on each get, so each call subscribes
 * to network changes afresh; create returns one shared factory held in a holder class that Java
 * initialises on first use.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline;

import dagger.internal.Factory;

public final class OfflineActionsDataProvider_Factory implements Factory {

    @Override
    public OfflineActionsDataProvider get() {
        return newInstance();
    }

    public static OfflineActionsDataProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OfflineActionsDataProvider newInstance() {
        return new OfflineActionsDataProvider();
    }

    public static final class InstanceHolder {
        private static final OfflineActionsDataProvider_Factory INSTANCE = new OfflineActionsDataProvider_Factory();

        private InstanceHolder() {
        }
    }
}
