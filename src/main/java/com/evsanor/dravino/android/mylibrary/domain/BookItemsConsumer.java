/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer by handing each accepted value,
 * together with the stored function, to a static helper on
 * UpdateMyLibraryBookItemsCatalog$invoke$2.
 */
package com.evsanor.dravino.android.mylibrary.domain;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class BookItemsConsumer implements Consumer {
    public final Function1 action;

    public BookItemsConsumer(Function1 function1) {
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        UpdateMyLibraryBookItemsCatalog$invoke$2.acceptConsumer(obj, this.action);
    }
}
