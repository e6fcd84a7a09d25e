/*
 * Passes each LiveData value, cast to Resource, to one of three static handlers picked by type
 * along with the stored target: the home fragment, the multiple-RSS home fragment, or the
 * search-results article provider.
 */
package com.evsanor.dravino.android.oem.home.fragment;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesDataProvider;

public final class ResourceChangeObserver implements Observer {
    // Selects which handler receives the update.
    public final int type;
    public final Object target;

    public ResourceChangeObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                OemHomeFragment.handleResourceUpdate((OemHomeFragment) this.target, (Resource) obj);
                return;
            case 1:
                OemMultipleRssHomeFragment.onPublicationsChanged((OemMultipleRssHomeFragment) this.target, (Resource) obj);
                return;
            // Every type other than 0 and 1 takes this branch, so target has to be a
            // SearchResultsArticlesDataProvider or the cast throws ClassCastException.
            default:
                SearchResultsArticlesDataProvider.onArticlesSearchResult((SearchResultsArticlesDataProvider) this.target, (Resource) obj);
                return;
        }
    }
}
