/*
 * Adapts a Kotlin two-argument function to both RxJava's BiConsumer and its BiFunction. Each call
 * passes the function and both arguments to a static method on PublicationDetailsViewModel or
 * PublicationsViewModel, chosen by classId.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

public final class ViewModelBiFunction implements BiConsumer, BiFunction {
    public final int classId;
    public final Function2 function;

    public ViewModelBiFunction(Function2 function2, int i) {
        this.classId = i;
        this.function = function2;
    }

    @Override // io.reactivex.functions.BiConsumer
    public void accept(Object obj, Object obj2) {
        // Only 1 reaches consumePair. 0, 2 and every other value go to
        // PublicationsViewModel.acceptCatalogReady.
        switch (this.classId) {
            case 1:
                PublicationDetailsViewModel.consumePair(this.function, obj, obj2);
                return;
            default:
                PublicationsViewModel.acceptCatalogReady(this.function, obj, obj2);
                return;
        }
    }

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        // The same classId is read separately here: 0 combines, 2 zips, and 1 or any other value
        // merges. So an instance built with 1 consumes pairs in accept but merges in apply.
        switch (this.classId) {
            case 0:
                return PublicationDetailsViewModel.combineValues(this.function, obj, obj2);
            case 2:
                return PublicationDetailsViewModel.zipValues(this.function, obj, obj2);
            default:
                return PublicationDetailsViewModel.mergeValues(this.function, obj, obj2);
        }
    }
}
