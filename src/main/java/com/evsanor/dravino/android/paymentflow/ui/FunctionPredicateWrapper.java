/*
 * Adapts one Kotlin Function1 to both the RxJava Function and Predicate interfaces, so the same
 * instance can be passed to a map or a filter. apply and test each delegate to a static
 * PremiumLandingViewModel forwarder along with the stored function.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicateWrapper implements Function, Predicate {
    public final Function1 function;

    public FunctionPredicateWrapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public Object apply(Object p0) {
        return PremiumLandingViewModel.forwardMapperValue(p0, this.function);
    }

    @Override
    public boolean test(Object p0) {
        return PremiumLandingViewModel.forwardPredicateValue(p0, this.function);
    }
}
