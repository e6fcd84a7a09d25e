/*
 * A Filter base whose framework path is disabled: performFiltering throws and publishResults does
 * nothing. Subclasses supply an Observable through doFilter and render results through
 * displayData, which receives null after an error.
 */
package com.evsanor.dravino.android.search;

import android.widget.Filter;

import io.reactivex.Observable;

public abstract class SearchFilter<T extends SearchFilterDataBase> extends Filter {

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public void publishResults(CharSequence query, FilterResults results) {
        // Results are not published through the Filter framework
    }

    public abstract Observable<SearchViewSuggestionAdapter.SearchViewResult> doFilter(final String query);

    public abstract void displayData(T searchData);
}
