/*
 * Supplies SubscriptionsDataSource instances to Dagger. The factory keeps a Provider of
 * DqRequestHelper, and each get call resolves a helper and builds a fresh data source through
 * newInstance.
 */
package com.evsanor.dravino.android.core.net.datasource;

import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubscriptionsDataSource_Factory implements Factory<SubscriptionsDataSource> {
    private final Provider<DqRequestHelper> requestHelperProvider;

    public SubscriptionsDataSource_Factory(Provider<DqRequestHelper> requestHelperProvider) {
        this.requestHelperProvider = requestHelperProvider;
    }

    public static SubscriptionsDataSource_Factory create(Provider<DqRequestHelper> requestHelperProvider) {
        return new SubscriptionsDataSource_Factory(requestHelperProvider);
    }

    /**
     * Static, so a caller that already holds a helper can build the data source without a factory
     * object; get also goes through here.
     */
    public static SubscriptionsDataSource newInstance(DqRequestHelper requestHelper) {
        return new SubscriptionsDataSource(requestHelper);
    }

    @Override
    public SubscriptionsDataSource get() {
        // Nothing is cached here, so two get calls give two distinct data sources.
        return newInstance(requestHelperProvider.get());
    }
}
