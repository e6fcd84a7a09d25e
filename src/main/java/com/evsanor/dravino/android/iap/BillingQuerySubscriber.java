/*
 * Serves as the subscribe hook of an RxJava Single for one of two billing queries, chosen by the
 * constructor that built it. The list-and-map constructor sets kind 0, so subscribe hands the
 * emitter to the SKU-info code. The params-and-list constructor sets kind 1, which routes to
 * purchase recovery. Both routes get the same facade and list.
 */
package com.evsanor.dravino.android.iap;

import com.android.billingclient.api.QueryPurchaseHistoryParams;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.c_2;

import java.util.List;
import java.util.Map;

public final class BillingQuerySubscriber implements SingleOnSubscribe {
    // 0: SKU info query, otherwise: purchase recovery
    public final int kind;
    public final BillingServiceFacade facade;
    /**
     * Holds the Map for kind 0 or the QueryPurchaseHistoryParams for kind 1. subscribe casts it
     * back according to kind, so kind and argument must always be set together.
     */
    public final Object argument;
    public final List list;

    public BillingQuerySubscriber(BillingServiceFacade facade, QueryPurchaseHistoryParams params, List list) {
        this.kind = 1;
        this.facade = facade;
        this.argument = params;
        this.list = list;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0: {
                BillingServiceFacade$getSkuInfo$2.emitSkuInfo(facade, list, (Map) argument, (c_2) emitter);
                return;
            }
            default: {
                QueryPurchaseHistoryParams params = (QueryPurchaseHistoryParams) argument;
                BillingServiceFacade$recoverPurchases$2.emitRecoveredPurchases(facade, params, list, (c_2) emitter);
                return;
            }
        }
    }

    public BillingQuerySubscriber(BillingServiceFacade facade, List list, Map map) {
        this.kind = 0;
        this.facade = facade;
        this.list = list;
        this.argument = map;
    }
}
