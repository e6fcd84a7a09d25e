/*
 * RxJava Function that maps an emitted List into items through one of four static converters on
 * SearchViewSuggestionAdapter$1, each given the adapter held since construction.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Function;

import java.util.List;

public final class SuggestionListMapper implements Function {

    private final SearchViewSuggestionAdapter$1 adapter;

    // Selects which list mapping is applied
    private final int mode;

    public SuggestionListMapper(SearchViewSuggestionAdapter$1 adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public Object apply(Object value) {
        // Modes 0, 1 and 2 build suggestion, history and result items, and any other mode uses the
        // fallback converter.
        switch (mode) {
            case 0:
                return SearchViewSuggestionAdapter$1.toSuggestionItems(adapter, (List) value);
            case 1:
                return SearchViewSuggestionAdapter$1.toHistoryItems(adapter, (List) value);
            case 2:
                return SearchViewSuggestionAdapter$1.toResultItems(adapter, (List) value);
        }
        return SearchViewSuggestionAdapter$1.toFallbackItems(adapter, (List) value);
    }
}
