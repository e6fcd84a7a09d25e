/*
 * Adapts static NewOrderViewModel callbacks to three RxJava interfaces, so one object type can act
 * as a BiConsumer, a BiFunction or a SingleOnSubscribe. What target must hold depends on which
 * interface method the caller invokes.
 */
package com.evsanor.dravino.android.ui;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class NewOrderViewModelBiHandler implements BiConsumer, BiFunction, SingleOnSubscribe {
    // Either a Function2 callback or the NewOrderViewModel, depending on which interface is used
    public final /* synthetic */ Object target;

    public /* synthetic */ NewOrderViewModelBiHandler(Object obj) {
        this.target = obj;
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object first, Object second) {
        // Used as a BiConsumer or a BiFunction, target must be a Function2; holding the view model
        // instead throws ClassCastException when the call arrives.
        NewOrderViewModel.updateSubscriptionStatusCombiner((Function2) this.target, first, second);
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object first, Object second) {
        return NewOrderViewModel.loadPaymentInfoCombiner((Function2) this.target, first, second);
    }

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        // Used as a SingleOnSubscribe, target must be the NewOrderViewModel, and the emitter is
        // cast to that concrete emitter class, so any other SingleEmitter implementation throws
        // ClassCastException.
        NewOrderViewModel.loadAccessStatusOnSubscribe((NewOrderViewModel) this.target, (io.reactivex.internal.operators.single.c_2) singleEmitter);
    }
}
