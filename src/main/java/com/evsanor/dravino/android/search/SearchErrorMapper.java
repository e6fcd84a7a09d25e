/*
 * RxJava Function that turns a Throwable into a mapped value through one of four static mappers on
 * SearchViewSuggestionAdapter, chosen by mode.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Function;

public final class SearchErrorMapper implements Function {

    // Selects which error mapping is applied
    private final int mode;

    public SearchErrorMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        // Modes 0, 1 and 2 pick the suggestion, history and result mappers, and any other mode
        // falls through to the fallback mapper.
        switch (mode) {
            case 0:
                return SearchViewSuggestionAdapter.mapSuggestionError((Throwable) value);
            case 1:
                return SearchViewSuggestionAdapter.mapHistoryError((Throwable) value);
            case 2:
                return SearchViewSuggestionAdapter.mapResultError((Throwable) value);
        }
        return SearchViewSuggestionAdapter.mapFallbackError((Throwable) value);
    }
}
