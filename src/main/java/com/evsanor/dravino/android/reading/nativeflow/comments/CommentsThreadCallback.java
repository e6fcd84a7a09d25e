/*
 * Routes RxJava emissions to one of nine static handlers on BaseCommentsThreadView. The handler is
 * chosen by the integer kind fixed at construction, so one class can serve as the success or error
 * consumer for several subscriptions. The kind also decides how the emitted object is cast, so
 * pairing a kind with a stream of another type fails with a ClassCastException when accept runs.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.reading.nativeflow.events.OfflineCommentsPostedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;

public final class CommentsThreadCallback implements io.reactivex.functions.Consumer {
    /**
     * Selects both the handler and the cast applied to each emitted object; it cannot change after
     * construction.
     */
    public final int kind;
    public final BaseCommentsThreadView view;

    public CommentsThreadCallback(BaseCommentsThreadView baseCommentsThreadView, int kind) {
        this.kind = kind;
        this.view = baseCommentsThreadView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kinds 0 to 7 are mapped explicitly. Any other value, including negatives, falls to the
        // ServiceAdded handler, so an out-of-range kind is not rejected.
        switch (this.kind) {
            case 0:
                BaseCommentsThreadView.onShareError(this.view, (Throwable) obj);
                return;
            case 1:
                BaseCommentsThreadView.shareComment(this.view, (String) obj);
                return;
            case 2:
                BaseCommentsThreadView.onCommentsThreadLoaded(this.view, (CommentsThread) obj);
                return;
            case 3:
                BaseCommentsThreadView.onArticleLoadError(this.view, (Throwable) obj);
                return;
            case 4:
                BaseCommentsThreadView.onVoteError(this.view, (Throwable) obj);
                return;
            case 5:
                BaseCommentsThreadView.showMessageError(this.view, (Throwable) obj);
                return;
            case 6:
                BaseCommentsThreadView.onDeletePostError(this.view, (Throwable) obj);
                return;
            case 7:
                BaseCommentsThreadView.onOfflineCommentsPosted(this.view, (OfflineCommentsPostedEvent) obj);
                return;
            default:
                BaseCommentsThreadView.onServiceAdded(this.view, (ServiceAdded) obj);
                return;
        }
    }
}
