/*
 * RxJava BiFunction that merges two emitted lists through SearchViewSuggestionAdapter, passing
 * along the SearchViewResult held since construction.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class SearchResultCombiner implements BiFunction {

    private final SearchViewSuggestionAdapter.SearchViewResult result;

    // Selects which combination of the two lists is produced
    private final int mode;

    public SearchResultCombiner(SearchViewSuggestionAdapter.SearchViewResult result, int mode) {
        this.result = result;
        this.mode = mode;
    }

    @Override
    public Object apply(Object value1, Object value2) {
        // Any nonzero mode combines with history and mode 0 uses the plain combiner. Both
        // arguments must be Lists, or the cast throws.
        if (mode != 0) {
            return SearchViewSuggestionAdapter.combineWithHistory(result, (List)value1, (List)value2);
        }
        return SearchViewSuggestionAdapter.combineResults(result, (List)value1, (List)value2);
    }
}
