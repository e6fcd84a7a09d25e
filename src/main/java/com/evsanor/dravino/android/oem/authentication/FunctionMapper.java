/*
 * Wraps a Kotlin Function1 as an RxJava Function: each apply call hands the input and that
 * function to a static helper chosen by the type fixed at construction.
 */
package com.evsanor.dravino.android.oem.authentication;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper implements Function {

    // Selects which mapping is applied
    public final int type;

    public final Function1 function;

    public FunctionMapper(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object p1) {
        switch (this.type) {
            case 0:
                return Auth0Fragment$loginWithBrowser$3.applyMapper(p1, this.function);
            // Any type other than 0, negatives included, ends here.
            default:
                return PianoAuthFragment.applyMapper(p1, this.function);
        }
    }
}
