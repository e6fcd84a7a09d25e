/*
 * Adapts a Kotlin Function1 to RxJava's Function and Predicate interfaces, so one object can act
 * as a mapper or a filter in a payment stream. apply() picks one of four static mapping helpers by
 * kind and passes them the input together with the wrapped function. test() ignores kind entirely.
 */
package com.evsanor.dravino.android.paymentflow;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// kind selects which payment mapper apply() forwards to; test() always uses the service-added filter.
public final class PaymentFunctionFilter implements Function, Predicate {
    public final Function1 transform;
    public final int kind;

    public PaymentFunctionFilter(int kind, Function1 transform) {
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object p1) {
        switch (this.kind) {
            case 0:
                return PaymentDataDelegate.invokePremiumInfoFunction(p1, this.transform);
            case 1:
                return PaymentDataDelegate.invokeUserSubscriptionFunction(p1, this.transform);
            case 2:
                return PaymentDataDelegate.invokeSingleSubscriptionFunction(p1, this.transform);
            // Kinds other than 0, 1 and 2 map through the recover-purchases helper on
            // PaymentViewModel instead of a PaymentDataDelegate helper.
            default:
                return PaymentViewModel.invokeRecoverPurchasesMapper(p1, this.transform);
        }
    }

    @Override
    public final boolean test(Object p1) {
        return PaymentViewModel.invokeServiceAddedFilter(p1, this.transform);
    }
}
