/*
 * Dagger factory for BundleRepository. Each get builds a new repository from the current values of
 * its Context and SubscriptionRepository providers. newInstance builds one directly from given
 * arguments.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

import android.content.Context;

import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import dagger.internal.Factory;

public final class BundleRepository_Factory implements Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider subscriptionRepositoryProvider;

    /**
     * The first provider must yield a Context and the second a SubscriptionRepository; a mix-up
     * shows up only as a ClassCastException when get runs.
     */
    public BundleRepository_Factory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.contextProvider = provider;
        this.subscriptionRepositoryProvider = provider2;
    }

    public static BundleRepository_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new BundleRepository_Factory(provider, provider2);
    }

    public static BundleRepository newInstance(Context context, SubscriptionRepository subscriptionRepository) {
        return new BundleRepository(context, subscriptionRepository);
    }

    @Override
    public BundleRepository get() {
        return newInstance((Context) this.contextProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
    }
}
