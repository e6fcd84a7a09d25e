package com.evsanor.dravino.android.iap;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.observable.a1_2;
import io.reactivex.internal.operators.single.c_2;
import io.reactivex.w_2;

import java.util.List;

import billing.FunctionClickListener;
import billing.MapMerger;

/**
 * Wraps one billing facade so it can be handed out as three callbacks: an Rx subscribe hook, a
 * purchases-updated listener and the c hook. Each method only forwards its arguments, with the
 * facade, to a static method on BillingServiceFacade, so all logic and state stay in the facade.
 */
public final class PurchaseUpdatesListener implements SingleOnSubscribe, w_2, MapMerger {
    public final BillingServiceFacade facade;
    public PurchaseUpdatesListener(BillingServiceFacade facade) {
        this.facade = facade;
    }

    @Override
    public void c(a1_2 emitter) {
        BillingServiceFacade.subscribeToUpdates(this.facade, emitter);
    }

    @Override
    public void onPurchasesUpdated(FunctionClickListener result, List list) {
        BillingServiceFacade.handlePurchasesUpdated(this.facade, result, list);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        BillingServiceFacade.subscribeToPurchases(this.facade, (c_2) emitter);
    }
}
