/*
 * Dagger factory for Migrator with no dependencies. create returns one shared factory, while get
 * and newInstance build a new Migrator on every call.
 */
package com.evsanor.dravino.android.core.auth.migration;

import dagger.internal.Factory;

public final class Migrator_Factory implements Factory {

    /**
     * The holder idiom builds INSTANCE only when create first touches this class. JVM class
     * initialization makes that creation happen once across threads.
     */
    public static final class InstanceHolder {
        private static final Migrator_Factory INSTANCE = new Migrator_Factory();

        private InstanceHolder() {
        }
    }

    public static Migrator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Migrator newInstance() {
        return new Migrator();
    }

    @Override
    public Migrator get() {
        return newInstance();
    }
}
