/*
 * Adapts a Kotlin Function1 into an RxJava Consumer: each accepted value goes, with that function,
 * to one of six static success, failure, value or error handlers picked by the type set at
 * construction.
 */
package com.evsanor.dravino.android.oem.authentication;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ResultConsumer implements Consumer {

    // Selects which callback receives the value
    public final int type;

    /**
     * Passed unchanged to whichever handler the type selects; this class never invokes it
     * directly.
     */
    public final Function1 function;

    public ResultConsumer(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                PianoAuthFragment$onActivityResult$1$2.acceptSuccess(obj, this.function);
                return;
            case 1:
                PianoAuthFragment$onActivityResult$1$2.acceptFailure(obj, this.function);
                return;
            case 2:
                Auth0Fragment$loginWithBrowser$3.acceptSuccess(obj, this.function);
                return;
            case 3:
                Auth0Fragment$loginWithBrowser$3.acceptFailure(obj, this.function);
                return;
            case 4:
                PianoAuthFragment.acceptValue(obj, this.function);
                return;
            // Every type outside 0 to 4 lands here, so an unexpected value reaches acceptError.
            default:
                PianoAuthFragment.acceptError(obj, this.function);
                return;
        }
    }
}
