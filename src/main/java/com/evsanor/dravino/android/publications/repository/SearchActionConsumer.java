/*
 * Routes RxJava Consumer items to static callbacks in two repositories, chosen by a selector fixed
 * at construction. Selectors 0–4 reach SearchRepository's article and suggestion callbacks, and 5
 * and up reach SubscribedNewspapersRepository. The stored Function1 is passed along unchanged with
 * each item.
 */
package com.evsanor.dravino.android.publications.repository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SearchActionConsumer implements Consumer {
    // Selects which repository callback this instance forwards to.
    public final int selector;
    /**
     * Handed untouched to whichever helper runs, as its second argument.
     */
    public final Function1 callback;

    public SearchActionConsumer(int i, Function1 function1) {
        this.selector = i;
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                SearchRepository.invokeLoadArticlesCallback(obj, this.callback);
                return;
            case 1:
                SearchRepository.invokeLoadArticlesErrorCallback(obj, this.callback);
                return;
            case 2:
                SearchRepository.invokeLoadArticleSearchQuerySuggestionsCallback(obj, this.callback);
                return;
            case 3:
                SearchRepository.invokeLoadArticleSearchQuerySuggestionsErrorCallback(obj, this.callback);
                return;
            case 4:
                SearchRepository.invokeSearchMoreArticlesErrorCallback(obj, this.callback);
                return;
            case 5:
                SubscribedNewspapersRepository.acceptValue(obj, this.callback);
                return;
            // Covers 6 and every other unlisted selector, negatives included, so an unexpected
            // value calls acceptNewspapers.
            default:
                SubscribedNewspapersRepository.acceptNewspapers(obj, this.callback);
                return;
        }
    }
}
