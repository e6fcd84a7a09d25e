/*
 * A single RxJava Consumer that stands in for several OrderHelper callbacks, with the branch
 * chosen by the index fixed at construction. Each branch casts the emitted value to the type its
 * handler expects. Indexes 0 and 1 take an issues response, 2 an error, 3 a Boolean, and any other
 * value a completion event.
 */
package com.evsanor.dravino.android.core;

import io.reactivex.functions.Consumer;

public final class OrderCompletionConsumer implements Consumer<Object> {
    public final int caseIndex;
    public final OrderHelper orderHelper;

    public OrderCompletionConsumer(OrderHelper orderHelper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.orderHelper = orderHelper;
    }

    @Override
    public final void accept(Object obj) {
        // The cast in each branch throws ClassCastException if the stream emits a different type
        // than the index expects.
        switch (this.caseIndex) {
            case 0:
                OrderHelper.handleSuccessOrder(this.orderHelper, (GetIssuesResponse) obj);
                return;
            case 1:
                GetIssuesResponse it = (GetIssuesResponse) obj;
                OrderHelper.notifyOrderProcessComplete(this.orderHelper, (GetIssuesResponse) it);
                return;
            case 2:
                OrderHelper.forwardOrderError(this.orderHelper, (Throwable) obj);
                return;
            case 3:
                this.orderHelper.onOrderComplete((Boolean) obj);
                return;
            // Every index outside 0–3 lands here, not only 4.
            default:
                this.orderHelper.onOrderCompletedEvent((OrderHelper.OrderCompleteEvent) obj);
                return;
        }
    }
}
