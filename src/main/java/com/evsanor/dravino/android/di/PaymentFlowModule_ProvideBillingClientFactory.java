/*
 * Builds a BillingClient on demand: every get() first takes a Context from the injected provider,
 * then asks PaymentFlowModule for a client bound to that Context. Nothing is cached here, so
 * repeated calls go to the module again.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.android.billingclient.api.BillingClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentFlowModule_ProvideBillingClientFactory implements Factory {
    private final PaymentFlowModule module;

    private final Provider contextProvider;

    public PaymentFlowModule_ProvideBillingClientFactory(PaymentFlowModule module,
                                                         Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PaymentFlowModule_ProvideBillingClientFactory create(PaymentFlowModule module,
                                                                       Provider contextProvider) {
        return new PaymentFlowModule_ProvideBillingClientFactory(module, contextProvider);
    }

    /**
     * The Context is passed in directly, so this can be called without a provider; a null client
     * from the module throws NullPointerException.
     */
    public static BillingClient provideBillingClient(PaymentFlowModule instance, Context context) {
        BillingClient billingClient = instance.provideBillingClient(context);
        Preconditions.checkNotNullFromProvides(billingClient);
        return billingClient;
    }

    @Override
    public BillingClient get() {
        return provideBillingClient(module, (Context) contextProvider.get());
    }
}
