/*
 * Lets one Consumer class stand in for four CollectionsDialog callbacks, choosing the handler by
 * the integer given at construction and casting the emitted item to that handler's parameter type.
 * CollectionsDialog creates it with 0 and 2 for reload and first-load results, 1 for load errors
 * and 3 for bus events.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

// Routes a consumer callback to the dialog handler selected by classId.
public final class CollectionsCallback implements Consumer {
    public final int classId;
    public final CollectionsDialog dialog;

    public CollectionsCallback(CollectionsDialog collectionsDialog, int i) {
        this.classId = i;
        this.dialog = collectionsDialog;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                CollectionsDialog.deliverCollectionsReloaded(this.dialog, (List) obj);
                return;
            case 1:
                this.dialog.errorLoadCollections((Throwable) obj);
                return;
            case 2:
                CollectionsDialog.deliverCollectionsLoaded(this.dialog, (List) obj);
                return;
            // Any code other than 0, 1 or 2 ends here, so the item must be a CollectionsEvent.
            default:
                CollectionsDialog.deliverCollectionEvent(this.dialog, (CollectionsEvent) obj);
                return;
        }
    }
}
