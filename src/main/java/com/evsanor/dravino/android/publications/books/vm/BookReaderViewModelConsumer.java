/*
 * Adapts a Kotlin Function1 into an RxJava Consumer for BookReaderViewModel streams. Each instance
 * holds one callback and one index. accept passes the emitted item and the callback to the static
 * view-model method the index selects, so one class reaches fifteen targets.
 */
package com.evsanor.dravino.android.publications.books.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class BookReaderViewModelConsumer implements Consumer {
    /**
     * Read on every accept. Values 0 to 13 select named targets; anything else, such as 14 or -1,
     * goes to BookReaderViewModel.c.
     */
    public final int caseIndex;
    public final Function1 function;

    @Override
    public final void accept(Object obj) {
        // The item is passed on as Object with no cast here, so any type check happens in the
        // called method.
        switch (this.caseIndex) {
            case 0:
                BookReaderViewModel.k(obj, this.function);
                return;
            case 1:
                BookReaderViewModel.a(obj, this.function);
                return;
            case 2:
                BookReaderViewModel.b(obj, this.function);
                return;
            case 3:
                BookReaderViewModel.n(obj, this.function);
                return;
            case 4:
                BookReaderViewModel.t(obj, this.function);
                return;
            case 5:
                BookReaderViewModel.h(obj, this.function);
                return;
            case 6:
                BookReaderViewModel.j(obj, this.function);
                return;
            case 7:
                BookReaderViewModel.m(obj, this.function);
                return;
            case 8:
                BookReaderViewModel.d(obj, this.function);
                return;
            case 9:
                BookReaderViewModel.q(obj, this.function);
                return;
            case 10:
                BookReaderViewModel.r(obj, this.function);
                return;
            case 11:
                BookReaderViewModel.i(obj, this.function);
                return;
            case 12:
                BookReaderViewModel.l(obj, this.function);
                return;
            case 13:
                BookReaderViewModel.s(obj, this.function);
                return;
            default:
                BookReaderViewModel.c(obj, this.function);
                return;
        }
    }

    public BookReaderViewModelConsumer(int i, Function1 function1) {
        this.caseIndex = i;
        this.function = function1;
    }
}
