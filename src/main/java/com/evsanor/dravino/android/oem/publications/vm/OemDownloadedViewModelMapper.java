/*
 * Adapts view model steps to RxJava operator interfaces. One object can serve as a one-argument
 * Function or as a two-argument BiFunction, and it forwards to static steps of
 * OemDownloadedViewViewModel together with the function it stores.
 */
package com.evsanor.dravino.android.oem.publications.vm;

import dr.g_2;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Routes to the view model step selected by kind.
public final class OemDownloadedViewModelMapper implements Function, BiFunction {
    /**
     * Chooses the one-argument step: 0 runs the init model step, 1 deletes the selected items, and
     * any other value reloads the items.
     */
    public final int kind;
    public final g_2 function;

    public OemDownloadedViewModelMapper(g_2 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return OemDownloadedViewViewModel.access$applyInitModel(obj, (Function1) this.function);
            case 1:
                return OemDownloadedViewViewModel.access$applyDeleteSelected(obj, (Function1) this.function);
            default:
                return OemDownloadedViewViewModel.access$applyReloadItems(obj, (Function1) this.function);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Ignores kind, and the stored function must be a Function2 here or the cast throws
        // ClassCastException.
        return OemDownloadedViewViewModel.access$zipBaseUrlWithItems((Function2) this.function, obj, obj2);
    }
}
