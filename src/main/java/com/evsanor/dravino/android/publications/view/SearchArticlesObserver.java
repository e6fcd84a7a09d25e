/*
 * Forwards LiveData updates to a SearchResultsArticlesView through one of two static methods.
 * Selector 0 casts the value to HomeFeedSection and binds it as a section. Any other selector
 * casts it to Resource and binds a search status.
 */
package com.evsanor.dravino.android.publications.view;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;

public final class SearchArticlesObserver implements Observer {
    // Selects which view handler this instance forwards to.
    public final int selector;
    public final SearchResultsArticlesView view;

    public SearchArticlesObserver(SearchResultsArticlesView searchResultsArticlesView, int i) {
        this.selector = i;
        this.view = searchResultsArticlesView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                SearchResultsArticlesView.bindSection(this.view, (HomeFeedSection) obj);
                return;
            // Every selector except 0 lands here, so the LiveData observed with such an instance
            // has to emit Resource values.
            default:
                SearchResultsArticlesView.bindSearchStatus(this.view, (Resource) obj);
                return;
        }
    }
}
