/*
 * Produces DqResponseCache instances, which need no dependencies. create returns one shared
 * factory, while get and newInstance build a new cache on every call.
 */
package com.evsanor.dravino.android.core.net.datasource.cache;

import dagger.internal.Factory;

public final class DqResponseCache_Factory implements Factory<DqResponseCache> {
    @Override
    public DqResponseCache get() {
        return newInstance();
    }

    public static DqResponseCache_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DqResponseCache newInstance() {
        return new DqResponseCache();
    }

    /**
     * The JVM creates INSTANCE once, on first use of create.
     */
    public static final class InstanceHolder {
        private static final DqResponseCache_Factory INSTANCE = new DqResponseCache_Factory();

        private InstanceHolder() {}
    }
}
