/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so payment subscriptions can receive success,
 * error and update callbacks through one class. accept() passes each emitted value and the wrapped
 * function to a static helper picked by kind. Kind 0 goes to PaymentDataDelegate, and every other
 * kind goes to a PaymentViewModel helper.
 */
package com.evsanor.dravino.android.paymentflow;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// kind selects which payment callback this consumer forwards to.
public final class PaymentResultConsumer implements Consumer {
    public final Function1 action;
    public final int kind;

    public PaymentResultConsumer(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                PaymentDataDelegate.invokeConsumer(value, this.action);
                return;
            case 1:
                PaymentViewModel.invokeInitPaymentDataSuccess(value, this.action);
                return;
            case 2:
                PaymentViewModel.invokeOrderNext(value, this.action);
                return;
            case 3:
                PaymentViewModel.invokeOrderFailure(value, this.action);
                return;
            case 4:
                PaymentViewModel.invokeInitPaymentDataError(value, this.action);
                return;
            case 5:
                PaymentViewModel.invokeBillingInfoUpdated(value, this.action);
                return;
            case 6:
                PaymentViewModel.invokeRecoverIapResponse(value, this.action);
                return;
            case 7:
                PaymentViewModel.invokeRecoverIapError(value, this.action);
                return;
            case 8:
                PaymentViewModel.invokeAuthorizedServiceStatus(value, this.action);
                return;
            // Kinds of 9 and above, and negative kinds, all land on the service-added handler, so
            // an unexpected kind is handled as service-added rather than rejected.
            default:
                PaymentViewModel.invokeServiceAddedHandler(value, this.action);
                return;
        }
    }
}
