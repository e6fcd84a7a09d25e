/*
 * Makes a new InAppDataSource around a DqRequestHelper on each request. get pulls the helper from
 * the stored Provider and passes it to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InAppDataSource_Factory implements Factory<InAppDataSource> {
    private final Provider<DqRequestHelper> requestHelperProvider;

    public InAppDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider) {
        this.requestHelperProvider = requestHelperProvider;
    }

    public static InAppDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider) {
        return new InAppDataSource_Factory(requestHelperProvider);
    }

    public static InAppDataSource newInstance(DqRequestHelper requestHelper) {
        return new InAppDataSource(requestHelper);
    }

    @Override
    public InAppDataSource get() {
        // The provider is asked again on every call, so whether helpers are shared depends on how
        // that Provider is scoped, not on this factory.
        return newInstance(requestHelperProvider.get());
    }
}
