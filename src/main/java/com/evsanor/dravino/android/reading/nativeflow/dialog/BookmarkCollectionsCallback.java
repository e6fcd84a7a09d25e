/*
 * Adapts one Consumer type to nine different BookmarkCollectionsDialog handlers, so a single class
 * can serve as the success or error callback of several RxJava subscriptions. The integer fixed at
 * construction picks the handler, and accept casts its argument to the type that handler expects.
 * Each code must therefore be paired with a stream of the matching element type, or the cast fails
 * with a ClassCastException when an item arrives.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PagesChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

// Routes a consumer callback to the dialog handler selected by classId.
public final class BookmarkCollectionsCallback implements Consumer {
    /**
     * Fixed selector read on every accept. Values 0 to 7 have explicit cases and any other value
     * falls through to the adapter-loaded handler.
     */
    public final int classId;
    public final BookmarkCollectionsDialog dialog;

    public BookmarkCollectionsCallback(BookmarkCollectionsDialog bookmarkCollectionsDialog, int i) {
        this.classId = i;
        this.dialog = bookmarkCollectionsDialog;
    }

    @Override
    public final void accept(Object obj) {
        // Most cases call static handlers that take the dialog as their first argument, while case
        // 7 calls an instance method on the dialog directly.
        switch (this.classId) {
            case 0:
                BookmarkCollectionsDialog.onPagesChanged(this.dialog, (PagesChangedEvent) obj);
                return;
            case 1:
                BookmarkCollectionsDialog.onCollectionsEvent(this.dialog, (CollectionsEvent) obj);
                return;
            case 2:
                BookmarkCollectionsDialog.onCreateBookmarkError(this.dialog, (Throwable) obj);
                return;
            case 3:
                BookmarkCollectionsDialog.onDeleteError(this.dialog, (Throwable) obj);
                return;
            case 4:
                BookmarkCollectionsDialog.onCollectionChanged(this.dialog, (JsonElement) obj);
                return;
            case 5:
                BookmarkCollectionsDialog.showBookmarkError(this.dialog, (Throwable) obj);
                return;
            case 6:
                BookmarkCollectionsDialog.onCollectionsReloaded(this.dialog, (List) obj);
                return;
            case 7:
                this.dialog.errorLoadCollections((Throwable) obj);
                return;
            default:
                // Default catches every value outside 0 to 7, including negative ones, so an
                // unexpected code ends in a cast to BookmarkCollectionsAdapter.
                BookmarkCollectionsDialog.onAdapterLoaded(this.dialog, (BookmarkCollectionsAdapter) obj);
                return;
        }
    }
}
