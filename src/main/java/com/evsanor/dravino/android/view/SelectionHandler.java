/*
 * Pairs an owner with a list of items and forwards either an Rx callback or a page-selection
 * change to a static handler. The owner is cast to the home-flow adapter or to the page-set view,
 * depending on which method is called.
 */
package com.evsanor.dravino.android.view;

import io.reactivex.w_2;
import io.reactivex.internal.operators.observable.a1_2;

import java.util.List;
import java.util.Set;

public final class SelectionHandler implements w_2, PagesView.Listener {

    public final Object owner;
    public final List items;

    public SelectionHandler(Object owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void c(a1_2 param) {
        PublicationsHomeFlowAdapter$loadAdditionalData$1.loadNewspapersForSubscriber((PublicationsHomeFlowAdapter) this.owner, this.items, param);
    }

    @Override
    public void onSelectionChanged(Set selected) {
        CreatePageSetContextView.applySelectedPages((CreatePageSetContextView) this.owner, this.items, selected);
    }
}
