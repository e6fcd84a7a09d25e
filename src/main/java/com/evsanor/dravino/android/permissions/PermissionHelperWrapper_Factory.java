/*
 * Dagger factory producing a PermissionHelperWrapper from a Context. get() asks the Provider for
 * the Context on each call and passes it to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.permissions;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionHelperWrapper_Factory implements Factory {
    private final Provider contextProvider;

    public PermissionHelperWrapper_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static PermissionHelperWrapper_Factory create(Provider provider) {
        return new PermissionHelperWrapper_Factory(provider);
    }

    public static PermissionHelperWrapper newInstance(Context context) {
        return new PermissionHelperWrapper(context);
    }

    @Override
    public PermissionHelperWrapper get() {
        // The cast assumes the provider yields a Context; any other type throws
        // ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }
}
