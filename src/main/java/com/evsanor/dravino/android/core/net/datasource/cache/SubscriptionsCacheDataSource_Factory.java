/*
 * Supplies SubscriptionsCacheDataSource objects with no inputs. create hands out one shared
 * factory, and each get call constructs a fresh data source through newInstance.
 */
package com.evsanor.dravino.android.core.net.datasource.cache;

import dagger.internal.Factory;

public final class SubscriptionsCacheDataSource_Factory implements Factory<SubscriptionsCacheDataSource> {
    @Override
    public SubscriptionsCacheDataSource get() {
        return newInstance();
    }

    public static SubscriptionsCacheDataSource_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SubscriptionsCacheDataSource newInstance() {
        return new SubscriptionsCacheDataSource();
    }

    /**
     * The nested holder delays creating the factory until create first touches it. JVM class
     * initialization makes that happen once, even across threads.
     */
    public static final class InstanceHolder {
        private static final SubscriptionsCacheDataSource_Factory INSTANCE = new SubscriptionsCacheDataSource_Factory();

        private InstanceHolder() {}
    }
}
