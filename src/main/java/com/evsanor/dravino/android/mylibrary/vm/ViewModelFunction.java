/*
 * Mapping counterpart of ViewModelConsumer: an instance holds a Kotlin function and a branch
 * number. The one-argument apply forwards to one of four static helpers, casting the function to
 * Function1. The two-argument apply always calls applyCombined with the function cast to
 * Function2.
 */
package com.evsanor.dravino.android.mylibrary.vm;


import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared Rx function for the view model; opcode selects which lambda body is run.
public final class ViewModelFunction implements Function, BiFunction {
    public final kotlin.Function function;
    public final int opcode;

    public ViewModelFunction(kotlin.Function function, int i) {
        this.opcode = i;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Opcodes 0 and 1 go to the nested helpers and opcode 2 to applyReloadItems; every other
        // value, such as 3 or 7, ends in applyUpdateSponsored.
        switch (this.opcode) {
            case 0:
                return DownloadedViewViewModel$8.applyFunction(obj, (Function1) this.function);
            case 1:
                return DownloadedViewViewModel$8$1.applyFunction(obj, (Function1) this.function);
            case 2:
                return DownloadedViewViewModel.applyReloadItems(obj, (Function1) this.function);
            default:
                return DownloadedViewViewModel.applyUpdateSponsored(obj, (Function1) this.function);
        }
    }

    /**
     * Ignores opcode, and the cast throws ClassCastException unless the instance was built with a
     * two-argument function.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        return DownloadedViewViewModel.applyCombined((Function2) this.function, obj, obj2);
    }
}
