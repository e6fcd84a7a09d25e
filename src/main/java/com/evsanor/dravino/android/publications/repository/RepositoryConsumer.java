/*
 * Packs many RxJava Consumer callbacks into one class. Each instance keeps an integer selector and
 * a Kotlin Function1, and accept sends the emitted item plus that function to one static helper in
 * a repository class. The selector is fixed at construction, so one object always forwards to the
 * same helper. Selectors 0–1 go to CategoriesRepository, 2–7 to FilteredNewspapersRepository, 8–13
 * to LatestIssuesRepository, 14–18 to PublicationsOnlineSearchRepository, 19–21 to
 * PublicationsSearchRepository, and 22 upward to SearchRepository.
 */
package com.evsanor.dravino.android.publications.repository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class RepositoryConsumer implements Consumer {
    // Selects which repository callback this instance forwards to.
    public final int selector;
    /**
     * Passed unchanged to the chosen helper as its second argument; its input and result types are
     * not checked here.
     */
    public final Function1 callback;

    /**
     * Stores the selector and callback as given, with no range check, so a selector above 29 or
     * below 0 is still accepted.
     */
    public RepositoryConsumer(int i, Function1 function1) {
        this.selector = i;
        this.callback = function1;
    }

    /**
     * No cast happens here. The item reaches the helper as a raw Object, so a selector that does
     * not match the stream's item type is not detected in this class.
     */
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Every case returns right after one call, so exactly one helper runs per item and nothing
        // falls through.
        switch (this.selector) {
            case 0:
                CategoriesRepository.forwardValue(obj, this.callback);
                return;
            case 1:
                CategoriesRepository.forwardSignal(obj, this.callback);
                return;
            case 2:
                FilteredNewspapersRepository.dispatchFilterLoad(obj, this.callback);
                return;
            case 3:
                FilteredNewspapersRepository.dispatchLoadCallback(obj, this.callback);
                return;
            case 4:
                FilteredNewspapersRepository.dispatchFavoriteEvent(obj, this.callback);
                return;
            case 5:
                FilteredNewspapersRepository.dispatchEvent(obj, this.callback);
                return;
            case 6:
                FilteredNewspapersRepository.dispatchServiceEvent(obj, this.callback);
                return;
            case 7:
                FilteredNewspapersRepository.dispatchFeaturedEvent(obj, this.callback);
                return;
            case 8:
                LatestIssuesRepository.invokeLatestIssuesCallback(obj, this.callback);
                return;
            case 9:
                LatestIssuesRepository.invokeLatestIssuesCompletion(obj, this.callback);
                return;
            case 10:
                LatestIssuesRepository.invokeNewspapersCallback(obj, this.callback);
                return;
            case 11:
                LatestIssuesRepository.invokeNewspapersCompletion(obj, this.callback);
                return;
            case 12:
                LatestIssuesRepository.invokeSubscriber(obj, this.callback);
                return;
            case 13:
                LatestIssuesRepository.invokeCallback(obj, this.callback);
                return;
            case 14:
                PublicationsOnlineSearchRepository.invokeNewspapersErrorCallback(obj, this.callback);
                return;
            case 15:
                PublicationsOnlineSearchRepository.invokeNewspapersCallback(obj, this.callback);
                return;
            case 16:
                PublicationsOnlineSearchRepository.invokeSearchQueryCallback(obj, this.callback);
                return;
            case 17:
                PublicationsOnlineSearchRepository.invokeLoadMoreCompletion(obj, this.callback);
                return;
            case 18:
                PublicationsOnlineSearchRepository.invokeLoadMoreCallback(obj, this.callback);
                return;
            case 19:
                PublicationsSearchRepository.consumeNewspapersError(obj, this.callback);
                return;
            case 20:
                PublicationsSearchRepository.consumeNewspapersSuccess(obj, this.callback);
                return;
            case 21:
                PublicationsSearchRepository.consumeSearchQuery(obj, this.callback);
                return;
            case 22:
                SearchRepository.invokeLoadTrendingSearchesSuccessCallback(obj, this.callback);
                return;
            case 23:
                SearchRepository.invokeSearchMoreArticlesCallback(obj, this.callback);
                return;
            case 24:
                SearchRepository.invokeClearSearchHistoryCallback(obj, this.callback);
                return;
            case 25:
                SearchRepository.invokeSubscribeOnArticleSearchProcessorsCallback(obj, this.callback);
                return;
            case 26:
                SearchRepository.invokeSubscribeOnArticleSearchProcessorsErrorCallback(obj, this.callback);
                return;
            case 27:
                SearchRepository.invokeLoadTrendingSearchesCallback(obj, this.callback);
                return;
            case 28:
                SearchRepository.invokeLoadSearchHistorySuccessCallback(obj, this.callback);
                return;
            // Catches 29 and every unlisted value, negatives included, so an out-of-range selector
            // quietly reaches invokeLoadSearchHistoryCallback instead of failing. For example,
            // selector 30 acts exactly like 29.
            default:
                SearchRepository.invokeLoadSearchHistoryCallback(obj, this.callback);
                return;
        }
    }
}
