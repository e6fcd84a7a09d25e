package com.evsanor.dravino.android.permissions;

import android.content.Context;

import cr.a_2;

import ln.d_2;

public final class PermissionHelperWrapper_Factory implements d_2 {
    private final a_2 contextProvider;

    public PermissionHelperWrapper_Factory(a_2 provider) {
        this.contextProvider = provider;
    }

    public static PermissionHelperWrapper_Factory create(a_2 provider) {
        return new PermissionHelperWrapper_Factory(provider);
    }

    /**
     * Builds a helper from a given context without a factory instance.
     */
    public static PermissionHelperWrapper newInstance(Context context) {
        return new PermissionHelperWrapper(context);
    }

    @Override
    public PermissionHelperWrapper get() {
        // No caching: every call reads the context again and returns a new helper.
        return newInstance((Context) this.contextProvider.get());
    }
}
