/*
 * Serves as both an RxJava single-argument Function and a Function4 for BookReaderViewModel
 * streams, holding one Kotlin callback and one index. The single-argument apply casts the callback
 * to Function1.
 */
package com.evsanor.dravino.android.publications.books.vm;

import io.reactivex.functions.Function;

import io.reactivex.functions.Function4;

import kotlin.jvm.functions.Function1;

public final class BookReaderViewModelFunction implements Function, Function4 {
    public final int caseIndex;
    public final kotlin.Function function;

    /**
     * This form ignores caseIndex, and the callback must be a Function4 or the cast fails.
     */
    @Override
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        return BookReaderViewModel.g((kotlin.jvm.functions.Function4) this.function, obj, obj2, obj3, obj4);
    }

    @Override
    public Object apply(Object obj) {
        // Index 0 goes to the loadLicense helper, 1 to o, 2 to f, and any other value to p. Each
        // helper's return value becomes the mapped item.
        switch (this.caseIndex) {
            case 0:
                return BookReaderViewModel$loadLicense$disposable$2.a(obj, (Function1) this.function);
            case 1:
                return BookReaderViewModel.o(obj, (Function1) this.function);
            case 2:
                return BookReaderViewModel.f(obj, (Function1) this.function);
            default:
                return BookReaderViewModel.p(obj, (Function1) this.function);
        }
    }

    public BookReaderViewModelFunction(kotlin.Function function, int i) {
        this.caseIndex = i;
        this.function = function;
    }
}
