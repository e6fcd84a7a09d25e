package com.evsanor.dravino.android.iap;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;

import billing.AcknowledgeResultListener;
import billing.ConsumeResultListener;
import billing.FunctionClickListener;

/**
 * Binds one purchase, the billing facade and a completion function. It passes them, with each
 * consume or acknowledge result, to the facade's static handlers, so a single object can be
 * registered for either kind of call.
 */
public final class PurchaseAcknowledgeCallback implements ConsumeResultListener, AcknowledgeResultListener {
    public final Purchase purchase;
    public final BillingServiceFacade facade;
    public final Function0 callback;
    public PurchaseAcknowledgeCallback(Purchase purchase, BillingServiceFacade facade, Function0 callback) {
        this.purchase = purchase;
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onConsumeResult(FunctionClickListener result, String token) {
        // Consume results also carry a token string, which is forwarded unchanged.
        BillingServiceFacade.handleConsumeResult(this.purchase, this.facade, this.callback, result, token);
    }

    @Override
    public void onAcknowledgeResult(FunctionClickListener result) {
        BillingServiceFacade.handleAcknowledgeResult(this.purchase, this.facade, this.callback, result);
    }
}
