package com.evsanor.dravino.android.paymentflow.mapper;

import android.content.Context;

import cr.a_2;

import ln.d_2;

public final class IapProductVmMapper_Factory implements d_2 {
    private final a_2 contextProvider;

    public IapProductVmMapper_Factory(a_2 provider) {
        this.contextProvider = provider;
    }

    public static IapProductVmMapper_Factory create(a_2 provider) {
        return new IapProductVmMapper_Factory(provider);
    }

    /**
     * Static so a mapper can be built from a given context without a factory instance.
     */
    public static IapProductVmMapper newInstance(Context context) {
        return new IapProductVmMapper(context);
    }

    @Override
    public IapProductVmMapper get() {
        // No caching: every call reads the context again and returns a new mapper.
        return newInstance((Context) this.contextProvider.get());
    }
}
