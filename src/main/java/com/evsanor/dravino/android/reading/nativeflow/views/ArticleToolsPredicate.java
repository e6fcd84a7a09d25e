/*
 * Serves as both an RxJava Function and a Predicate over one Kotlin function, passing each item
 * with that function to ArticleToolsBlock.apply for mapping or ArticleToolsBlock.test for
 * filtering.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class ArticleToolsPredicate implements Function, Predicate {
    public final Function1 function;

    public ArticleToolsPredicate(Function1 function1) {
        this.function = function1;
    }

    @Override
    public Object apply(Object obj) {
        return ArticleToolsBlock.apply(obj, function);
    }

    @Override
    public boolean test(Object obj) {
        return ArticleToolsBlock.test(obj, function);
    }
}
