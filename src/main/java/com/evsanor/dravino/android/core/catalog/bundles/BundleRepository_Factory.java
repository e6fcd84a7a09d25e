package com.evsanor.dravino.android.core.catalog.bundles;

import android.content.Context;

import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import ln.d_2;

/**
 * Builds a BundleRepository. The first provider must yield a Context and the second a
 * SubscriptionRepository, since get() casts them in that order.
 */
public final class BundleRepository_Factory implements d_2 {
    private final cr.a_2 contextProvider;
    private final cr.a_2 subscriptionRepositoryProvider;

    public BundleRepository_Factory(cr.a_2 provider, cr.a_2 provider2) {
        this.contextProvider = provider;
        this.subscriptionRepositoryProvider = provider2;
    }

    public static BundleRepository_Factory create(cr.a_2 provider, cr.a_2 provider2) {
        return new BundleRepository_Factory(provider, provider2);
    }

    public static BundleRepository newInstance(Context context, SubscriptionRepository subscriptionRepository) {
        return new BundleRepository(context, subscriptionRepository);
    }

    @Override
    public BundleRepository get() {
        // A new repository is built on every call.
        return newInstance((Context) this.contextProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
    }
}
