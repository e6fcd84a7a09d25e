/*
 * Creates a BillingServiceFacade for each get() by reading a Context from its provider and passing
 * it to PaymentFlowModule. The factory stores only the module and the provider, so whether the
 * facade is shared depends on the module and on any caching around this factory.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentFlowModule_ProvideBillingServiceFacadeFactory implements Factory {
    private final PaymentFlowModule module;

    private final Provider contextProvider;

    public PaymentFlowModule_ProvideBillingServiceFacadeFactory(PaymentFlowModule module,
                                                                Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PaymentFlowModule_ProvideBillingServiceFacadeFactory create(PaymentFlowModule module,
                                                                              Provider contextProvider) {
        return new PaymentFlowModule_ProvideBillingServiceFacadeFactory(module, contextProvider);
    }

    public static BillingServiceFacade provideBillingServiceFacade(PaymentFlowModule instance, Context context) {
        BillingServiceFacade facade = instance.provideBillingServiceFacade(context);
        Preconditions.checkNotNullFromProvides(facade);
        return facade;
    }

    @Override
    public BillingServiceFacade get() {
        // The cast assumes the provider yields a Context; any other type fails with
        // ClassCastException before the module is called.
        return provideBillingServiceFacade(module, (Context) contextProvider.get());
    }
}
