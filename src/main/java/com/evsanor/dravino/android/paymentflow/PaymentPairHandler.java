/*
 * Adapts a Kotlin Function2 to RxJava's BiConsumer and BiFunction, forwarding both arguments with
 * the wrapped function to a static helper. accept() discards any result, while apply() returns the
 * helper's value to the stream.
 */
package com.evsanor.dravino.android.paymentflow;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

// kind selects the accept() target; apply() always forwards to PaymentDataDelegate.
public final class PaymentPairHandler implements BiConsumer, BiFunction {
    public final Function2 function;
    public final int kind;

    public PaymentPairHandler(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                PaymentViewModel$observeBillingInfoUpdatedEvent$1.invokeBiFunction(this.function, p1, p2);
                return;
            // Every kind except 0 reaches the authorization-result handler, so unexpected values
            // are not rejected.
            default:
                PaymentViewModel.invokeAuthorizationResult(this.function, p1, p2);
                break;
        }
    }

    @Override
    public Object apply(Object p1, Object p2) {
        return PaymentDataDelegate.invokeBiFunction(this.function, p1, p2);
    }
}
