/*
 * Hands Dagger the Context taken from a ServiceModule, asking the module again on every get() and
 * rejecting a null result.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ServiceModule_GetContextFactory implements Factory<Context> {
    private final ServiceModule module;

    public ServiceModule_GetContextFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return getContext(this.module);
    }

    public static ServiceModule_GetContextFactory create(ServiceModule module) {
        return new ServiceModule_GetContextFactory(module);
    }

    /**
     * Throws a NullPointerException when the module returns null, so callers never receive a null
     * Context. Nothing is cached here.
     */
    public static Context getContext(ServiceModule instance) {
        Context context = instance.getContext();
        Preconditions.checkNotNull(context);
        return context;
    }
}
