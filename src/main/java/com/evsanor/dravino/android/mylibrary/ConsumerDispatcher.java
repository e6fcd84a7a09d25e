/*
 * Adapts one RxJava Consumer to three different callbacks. The int fixed at construction picks
 * which static handler gets each emitted value, and the stored owner goes along with it, cast to
 * the type that handler expects.
 */
package com.evsanor.dravino.android.mylibrary;

import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

import io.reactivex.functions.Consumer;

// Routes each event to the handler selected by kind
public final class ConsumerDispatcher implements Consumer {
    public final int kind;
    public final Object owner;

    public ConsumerDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MyLibraryController.onLibraryUpdate((MyLibraryController) this.owner, (MyLibraryCatalog.MylibraryUpdateEvent) obj);
                return;
            case 1:
                MyLibraryController.onLibraryEvent((MyLibraryController) this.owner, (MyLibraryCatalog.MyLibraryEvent) obj);
                return;
            // Every kind except 0 and 1 lands here, so the owner must then be an
            // OrderHelperBuilder and the value a DownloadEvent, or the casts throw
            // ClassCastException.
            default:
                OrderHelperBuilder.dispatchDownloadComplete((OrderHelperBuilder) this.owner, (DownloadEvent) obj);
                return;
        }
    }
}
