/*
 * Dagger factory that builds an IapProductVmMapper from a Context held behind a Provider. get()
 * asks the provider for the Context on every call and passes it to newInstance, which calls the
 * mapper constructor directly.
 */
package com.evsanor.dravino.android.paymentflow.mapper;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IapProductVmMapper_Factory implements Factory {
    private final Provider contextProvider;

    public IapProductVmMapper_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static IapProductVmMapper_Factory create(Provider provider) {
        return new IapProductVmMapper_Factory(provider);
    }

    public static IapProductVmMapper newInstance(Context context) {
        return new IapProductVmMapper(context);
    }

    @Override
    public IapProductVmMapper get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
