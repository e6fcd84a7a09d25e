/*
 * Passes each LiveData value, cast to Resource, to one of two static SearchResultsInterestsView
 * methods. Selector 0 shows the search status, and any other selector shows the interests result.
 */
package com.evsanor.dravino.android.publications.view;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;

public final class SearchInterestsObserver implements Observer {
    // Selects which view handler this instance forwards to.
    public final int selector;
    public final SearchResultsInterestsView view;

    public SearchInterestsObserver(SearchResultsInterestsView searchResultsInterestsView, int i) {
        this.selector = i;
        this.view = searchResultsInterestsView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                SearchResultsInterestsView.showSearchStatus(this.view, (Resource) obj);
                return;
            // Both branches cast to Resource, so a value of any other type fails before either
            // method runs.
            default:
                SearchResultsInterestsView.showInterestsResult(this.view, (Resource) obj);
                return;
        }
    }
}
