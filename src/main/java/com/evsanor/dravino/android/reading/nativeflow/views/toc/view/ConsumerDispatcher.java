/*
 * Adapts a Kotlin Function1 callback into an RxJava Consumer, sending each received value through
 * one static forwarding helper picked by the kind given at construction. Kind and callback are
 * fixed at creation, so one instance uses the same helper for every value it receives. Each helper
 * gets both the raw value and the callback. The dispatcher itself never inspects or transforms the
 * value and never calls the callback on its own.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view;

import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.utils.extensions.RxExtensionsKt;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryListItemView;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM;
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM;
import com.evsanor.dravino.android.view.presenter.IssuePagesPresenter;
import com.evsanor.dravino.common.Logs;
import com.evsanor.dravino.common.DraviNoCoreImpl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher implements Consumer {

    /**
     * Selects the helper in accept; 0 to 28 have explicit cases, and anything else, including
     * negatives, reaches the default.
     */
    public final int kind;
    /**
     * Passed unchanged with every value; it is not invoked here, so whether and when it runs
     * depends on the chosen helper.
     */
    public final Function1 callback;

    /**
     * Neither argument is checked, so an unknown kind or a null callback is only noticed, if at
     * all, once a value arrives.
     */
    public ConsumerDispatcher(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * The value is neither cast nor checked here; it reaches the helper exactly as received.
     */
    @Override
    public final void accept(Object value) {
        // Helpers are grouped by owner: 0–1 TocPopup, 2–4 EmptyUserInterestsViewModel, 5–9
        // RxExtensionsKt, 10 DownloadProgressView, 11–12 MyLibraryListItemView, 13–14
        // MyLibraryThumbnailView, 15 ThumbnailView, 16–18 DownloadProgressVM, 19–21
        // DownloadedNewspaperViewVM, 22 IssuePagesPresenter, 23–24 Logs and 25–28
        // DraviNoCoreImpl.
        switch (kind) {
            // Every case returns right after its one call, so exactly one helper runs per value
            // and no case falls through.
            case 0:
                TocPopup.forwardValue(value, callback);
                return;
            case 1:
                TocPopup.forwardResult(value, callback);
                return;
            case 2:
                EmptyUserInterestsViewModel.forwardValue(value, callback);
                return;
            case 3:
                EmptyUserInterestsViewModel.forwardResult(value, callback);
                return;
            case 4:
                EmptyUserInterestsViewModel.forwardEvent(value, callback);
                return;
            // Helper names repeat across owners, so forwardValue here and in case 10 are different
            // methods; moving a case means changing the owner class, not just the method name.
            case 5:
                RxExtensionsKt.forwardValue(value, callback);
                return;
            case 6:
                RxExtensionsKt.forwardResult(value, callback);
                return;
            case 7:
                RxExtensionsKt.forwardEvent(value, callback);
                return;
            case 8:
                RxExtensionsKt.forwardItem(value, callback);
                return;
            case 9:
                RxExtensionsKt.forwardUpdate(value, callback);
                return;
            case 10:
                DownloadProgressView.forwardValue(value, callback);
                return;
            case 11:
                MyLibraryListItemView.forwardValue(value, callback);
                return;
            case 12:
                MyLibraryListItemView.forwardResult(value, callback);
                return;
            case 13:
                MyLibraryThumbnailView.forwardValue(value, callback);
                return;
            case 14:
                MyLibraryThumbnailView.forwardResult(value, callback);
                return;
            case 15:
                ThumbnailView.forwardValue(value, callback);
                return;
            case 16:
                DownloadProgressVM.forwardValue(value, callback);
                return;
            case 17:
                DownloadProgressVM.forwardResult(value, callback);
                return;
            case 18:
                DownloadProgressVM.forwardEvent(value, callback);
                return;
            case 19:
                DownloadedNewspaperViewVM.forwardValue(value, callback);
                return;
            case 20:
                DownloadedNewspaperViewVM.forwardResult(value, callback);
                return;
            case 21:
                DownloadedNewspaperViewVM.forwardEvent(value, callback);
                return;
            case 22:
                IssuePagesPresenter.forwardValue(value, callback);
                return;
            case 23:
                Logs.forwardValue(value, callback);
                return;
            case 24:
                Logs.forwardResult(value, callback);
                return;
            case 25:
                DraviNoCoreImpl.forwardValue(value, callback);
                return;
            case 26:
                DraviNoCoreImpl.forwardResult(value, callback);
                return;
            case 27:
                DraviNoCoreImpl.forwardEvent(value, callback);
                return;
            case 28:
                DraviNoCoreImpl.forwardItem(value, callback);
                return;
            // Kind 29 and any out-of-range value, such as -1 or 100, all end here in
            // DraviNoCoreImpl.forwardUpdate.
            default:
                DraviNoCoreImpl.forwardUpdate(value, callback);
                return;
        }
    }
}
