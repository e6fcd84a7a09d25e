/*
 * Implements RxJava's Function6 by passing the stored q_2 source and all six values to one of two
 * subscription mapping helpers. The values are forwarded in the order they are received, so each
 * helper's parameter order must match the order of the combined sources.
 */
package com.evsanor.dravino.android.paymentflow;

import io.reactivex.functions.Function6;

import sr.q_2;

// kind selects whether the single or the user subscription mapping is applied.
public final class PaymentSubscriptionCombiner implements Function6 {
    public final q_2 source;
    public final int kind;

    public PaymentSubscriptionCombiner(q_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object value1, Object value2, Object value3, Object value4, Object value5, Object value6) {
        switch (this.kind) {
            case 0:
                return PaymentDataDelegate$mapSingleSubscription$1.invokePaymentDataFunction(this.source, value1, value2, value3, value4, value5, value6);
            default:
                return PaymentDataDelegate$mapUserSubscription$1.invokePaymentDataFunction(this.source, value1, value2, value3, value4, value5, value6);
        }
    }
}
