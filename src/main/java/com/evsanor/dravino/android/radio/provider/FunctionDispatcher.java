/*
 * Lets one class stand in for many RxJava Function and Predicate lambdas. Each instance carries an
 * integer selector and a Kotlin Function1, and every call forwards the incoming value and that
 * function to a static helper chosen by the selector. Which method runs depends on whether the
 * instance is used as a mapper or a filter, so a selector only has meaning for one of them. The
 * explicit cases of the two switches share one numbering with no value in both.
 */
package com.evsanor.dravino.android.radio.provider;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase;
import com.evsanor.dravino.android.reading.nativeflow.model.CollectionHelperKt;
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarksPageSetViewHolder;
import com.evsanor.dravino.android.rx.RetryWithDelayWhilePending;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM;
import com.evsanor.dravino.common.Logs;
import com.evsanor.dravino.common.account.Account;
import com.evsanor.dravino.common.catalog.Downloader;
import com.welredor.android.appstate.ApplicationStateTrackerImpl;
import com.welredor.android.common.Completables;
import com.welredor.android.common.ObservableUtilsKt;
import com.welredor.android.event.db.EventDao;
import com.welredor.android.jitter.JitterEndTimeProducer;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function, Predicate {
    /**
     * Fixed at construction; it picks the target helper in apply or test.
     */
    public final int selector;
    /**
     * A raw Function1 passed unchanged to whichever helper runs; its argument and result types are
     * those that helper expects.
     */
    public final Function1 function;

    public FunctionDispatcher(int i, Function1 function1) {
        this.selector = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Mapping selectors are 0, 2 to 8, 12 to 14, 17, 19 and 22 to 28. Any other value,
        // including the predicate selectors, falls to the default.
        switch (this.selector) {
            case 0:
                return HomeFeedRadioDataProvider.applyPrevArticlesMapper(obj, this.function);
            case 2:
                return CommentDataService.applyVoteMapper(obj, this.function);
            case 3:
                return CommentDataService.applyThreadMapper(obj, this.function);
            case 4:
                return RssUserAccessUseCase.invokePaywallMapping(obj, this.function);
            case 5:
                return RssUserAccessUseCase.invokeSignInMapping(obj, this.function);
            case 6:
                return CollectionHelperKt.invokeFunctionForResult(obj, this.function);
            case 7:
                return BookmarksPageSetViewHolder.applyMapper(obj, this.function);
            case 8:
                return RetryWithDelayWhilePending.invokeFunction(obj, this.function);
            case 12:
                return Logs.map(obj, this.function);
            case 13:
                return Account.mapAuthorizeResult(obj, this.function);
            case 14:
                return Account.mapExternalTokenResult(obj, this.function);
            case 17:
                return ApplicationStateTrackerImpl.i(obj, this.function);
            case 19:
                return ApplicationStateTrackerImpl.h(obj, this.function);
            case 22:
                return Completables.b(obj, this.function);
            case 23:
                return ObservableUtilsKt.a(obj, this.function);
            case 24:
                return ObservableUtilsKt.e(obj, this.function);
            case 25:
                return EventDao.a(obj, this.function);
            case 26:
                return JitterEndTimeProducer.b(obj, this.function);
            case 27:
                return JitterEndTimeProducer.d(obj, this.function);
            case 28:
                return JitterEndTimeProducer.c(obj, this.function);
            // The default also takes unknown selectors, so a wrong number calls
            // JitterEndTimeProducer.a instead of failing.
            default:
                return JitterEndTimeProducer.a(obj, this.function);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Predicate selectors are 1, 9 to 11, 15, 16, 18 and 20.
        switch (this.selector) {
            case 1:
                return ArticlesViewModel.testItem(obj, this.function);
            case 9:
                return DownloadProgressVM.matchesIssueItem(obj, this.function);
            case 10:
                return DownloadProgressVM.matchesIssueItemRetry(obj, this.function);
            case 11:
                return DownloadedNewspaperViewVM.testSameIssue(obj, this.function);
            case 15:
                return Downloader.testDownloadEvent(obj, this.function);
            case 16:
                return Downloader.testIssueEvent(obj, this.function);
            case 18:
                return ApplicationStateTrackerImpl.x(obj, this.function);
            case 20:
                return ApplicationStateTrackerImpl.s(obj, this.function);
            // Every other selector ends here, so, like apply, this switch never rejects a value.
            default:
                return Completables.a(obj, this.function);
        }
    }
}
