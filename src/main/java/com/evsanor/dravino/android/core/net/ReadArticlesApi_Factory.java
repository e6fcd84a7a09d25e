/*
 * Dagger factory for ReadArticlesApi, whose only dependency is a ServiceReachability. The
 * constructor or create stores the provider, and get() resolves it and passes the result to
 * newInstance. newInstance can also build the API directly from a reachability object.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ServiceReachability;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Creates a new ReadArticlesApi on every get(). */
public final class ReadArticlesApi_Factory implements Factory<ReadArticlesApi> {

    /**
     * Resolved only inside get().
     */
    private final Provider<ServiceReachability> reachabilityProvider;

    public ReadArticlesApi_Factory(Provider<ServiceReachability> reachabilityProvider) {
        this.reachabilityProvider = reachabilityProvider;
    }

    public static ReadArticlesApi_Factory create(Provider<ServiceReachability> reachabilityProvider) {
        return new ReadArticlesApi_Factory(reachabilityProvider);
    }

    public static ReadArticlesApi newInstance(ServiceReachability reachability) {
        return new ReadArticlesApi(reachability);
    }

    @Override
    public ReadArticlesApi get() {
        return newInstance(reachabilityProvider.get());
    }
}
