/*
 * Routes LiveData updates to one of five static handlers on SearchResultsArticlesAdapter. The
 * handler is chosen by the index fixed at construction, so each observer instance serves one kind
 * of update.
 */
package com.evsanor.dravino.android.publications.adapter;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;

public final class SearchResultsObserver implements Observer {

    public final int caseIndex;
    public final SearchResultsArticlesAdapter adapter;

    @Override
    public final void onChanged(Object obj) {
        // Index 0 expects a Boolean and 1 to 3 a Resource. Any other index, negative included,
        // takes the default and also casts to Resource, so a value of the wrong type throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                SearchResultsArticlesAdapter.j(this.adapter, (Boolean) obj);
                break;
            case 1:
                SearchResultsArticlesAdapter.l(this.adapter, (Resource) obj);
                break;
            case 2:
                SearchResultsArticlesAdapter.i(this.adapter, (Resource) obj);
                break;
            case 3:
                SearchResultsArticlesAdapter.g(this.adapter, (Resource) obj);
                break;
            default:
                SearchResultsArticlesAdapter.h(this.adapter, (Resource) obj);
                break;
        }
    }

    public SearchResultsObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter, int i) {
        this.caseIndex = i;
        this.adapter = searchResultsArticlesAdapter;
    }
}
