/*
 * RxJava Consumer that passes each emitted value, with a stored Kotlin callback, to one of three
 * static handlers on AutoDeliveryViewModel. The handler is picked by an integer fixed at
 * construction.
 */
package com.evsanor.dravino.android.core.autodelivery.viewmodel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class AutoDeliveryConsumer implements Consumer {
    public final int which;
    public final Function1 callback;

    public AutoDeliveryConsumer(int i, Function1 function1) {
        this.which = i;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Case 0 handles a result and case 1 a load failure. Any other value goes to the
        // cancel-result handler.
        switch (this.which) {
            case 0:
                AutoDeliveryViewModel.acceptResult(obj, this.callback);
                return;
            case 1:
                AutoDeliveryViewModel.acceptLoadFailure(obj, this.callback);
                return;
            default:
                AutoDeliveryViewModel.acceptCancelResult(obj, this.callback);
                return;
        }
    }
}
