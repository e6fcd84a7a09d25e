/*
 * Observes LiveData changes and passes each new Resource, together with a stored view and an extra
 * argument, to a static binding method picked by selector. Selector 0 treats the argument as a
 * PublicationDetailsViewModel for a PublicationDetailsView. Any other selector treats it as a
 * Context for a search results view.
 */
package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel;

public final class ResourceObserver implements Observer {
    // Selects which view handler this instance forwards to.
    public final int selector;
    public final FrameLayout view;
    /**
     * Its expected type depends on the selector. A mismatch shows up as a ClassCastException on
     * the first change, not at construction.
     */
    public final Object argument;

    public ResourceObserver(FrameLayout frameLayout, Object obj, int i) {
        this.selector = i;
        this.view = frameLayout;
        this.argument = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                PublicationDetailsView.onLatestIssuesLoaded((PublicationDetailsView) this.view, (PublicationDetailsViewModel) this.argument, (Resource) obj);
                return;
            case 1:
                SearchResultsBooksView.bindResource((SearchResultsBooksView) this.view, (Context) this.argument, (Resource) obj);
                return;
            default:
                SearchResultsPublicationsView.bindResource((SearchResultsPublicationsView) this.view, (Context) this.argument, (Resource) obj);
                return;
        }
    }
}
