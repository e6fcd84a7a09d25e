/*
 * Wraps one function object so it can act as an RxJava BiConsumer or Predicate, and each interface
 * method casts the stored g_2 to the Kotlin function type it needs.
 */
package com.evsanor.dravino.android.oem;

import dr.g_2;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainRxAdapter implements Predicate, BiConsumer {
    public final g_2 function;

    public MainRxAdapter(g_2 function) {
        this.function = function;
    }

    @Override // io.reactivex.functions.BiConsumer
    public void accept(Object obj, Object obj2) {
        // Calling the method that does not match the wrapped function's type throws
        // ClassCastException here, unless the object implements both function types.
        MainViewModel.acceptTrialStatus((Function2) this.function, obj, obj2);
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        return Main.testSendFeedbackCombo(obj, (Function1) this.function);
    }
}
