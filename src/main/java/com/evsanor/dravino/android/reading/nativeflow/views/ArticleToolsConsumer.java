/*
 * Adapts an RxJava Consumer to one of three static ArticleToolsBlock handlers, each given the
 * emitted item and the stored Kotlin function; the type code picks the handler on every accept
 * call.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ArticleToolsConsumer implements Consumer {
    public final int type;
    public final Function1 function;

    public ArticleToolsConsumer(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Types 0 and 1 have their own handlers; every other value, negative ones included, goes
        // to handle.
        switch (type) {
            case 0:
                ArticleToolsBlock.accept(obj, function);
                return;
            case 1:
                ArticleToolsBlock.consume(obj, function);
                return;
            default:
                ArticleToolsBlock.handle(obj, function);
                return;
        }
    }
}
