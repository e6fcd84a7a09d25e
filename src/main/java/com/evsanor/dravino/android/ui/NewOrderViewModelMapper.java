/*
 * Maps each RxJava item through one of four static transformations picked by the construction id.
 * It passes the captured Kotlin Function1 along and returns whatever that transformation produces.
 */
package com.evsanor.dravino.android.ui;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class NewOrderViewModelMapper implements Function {
    public final /* synthetic */ int id;
    public final /* synthetic */ Function1 function;

    public /* synthetic */ NewOrderViewModelMapper(int i, Function1 function) {
        this.id = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        int i = this.id;
        Function1 function1 = this.function;
        // Id 0 goes to a helper in a separate class rather than to NewOrderViewModel, ids 1 and 2
        // pick the masthead and payment-info mappers, and any other id, such as 3, uses
        // loadPaymentInfoMapperB.
        switch (i) {
            case 0:
                return NewOrderViewModel$loadPaymentInfo$3.applyFunction(obj, function1);
            case 1:
                return NewOrderViewModel.loadMastheadMapper(obj, function1);
            case 2:
                return NewOrderViewModel.loadPaymentInfoMapper(obj, function1);
            default:
                return NewOrderViewModel.loadPaymentInfoMapperB(obj, function1);
        }
    }
}
