/*
 * Dispatches an Rx Consumer to one of two static CollectionsDataService handlers by the action
 * code set at construction: 0 persists the received JsonElement for the owner, any other code
 * fetches collections for a ServiceAdded event.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.events.ServiceAdded;

import io.reactivex.functions.Consumer;

public final class CollectionsConsumer implements Consumer {
    public final int action;
    public final CollectionsDataService owner;

    public CollectionsConsumer(CollectionsDataService collectionsDataService, int i) {
        this.action = i;
        this.owner = collectionsDataService;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                CollectionsDataService.persistCollections(this.owner, (JsonElement) obj);
                return;
            // A non-ServiceAdded value here fails the cast with ClassCastException.
            default:
                CollectionsDataService.fetchCollectionsOnAdd(this.owner, (ServiceAdded) obj);
                return;
        }
    }
}
