/*
 * Dagger factory for a use case with no dependencies. create returns one shared factory, while get
 * and newInstance build a new ApplyRadianAccessUseCase on each call.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import dagger.internal.Factory;

public final class ApplyRadianAccessUseCase_Factory implements Factory {

    /**
     * The nested class delays creating INSTANCE until create first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    public static final class InstanceHolder {

        private static final ApplyRadianAccessUseCase_Factory INSTANCE = new ApplyRadianAccessUseCase_Factory();

        private InstanceHolder() {}
    }

    public static ApplyRadianAccessUseCase_Factory create() {

        return InstanceHolder.INSTANCE;
    }

    public static ApplyRadianAccessUseCase newInstance() {

        return new ApplyRadianAccessUseCase();
    }

    @Override
    public ApplyRadianAccessUseCase get() {

        return newInstance();
    }
}
