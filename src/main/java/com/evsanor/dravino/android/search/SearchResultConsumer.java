/*
 * RxJava Consumer that forwards each emitted value, together with a target and an extra argument
 * captured at construction, to one of three static callbacks chosen by mode. What the target, the
 * argument and the value must be depends on that mode.
 */
package com.evsanor.dravino.android.search;

import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import io.reactivex.functions.Consumer;

public final class SearchResultConsumer implements Consumer {

    private final Object target;

    private final Object argument;

    // Selects which callback the received value is forwarded to
    private final int mode;

    public SearchResultConsumer(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        // Mode 0 treats the value as a filter result and mode 1 as a filter error, both for a
        // SearchAutoComplete target with a CharSequence argument. Any other mode passes an
        // Optional for a Newspaper argument to the adapter target.
        switch (mode) {
            case 0:
                SearchAutoComplete.handleFilterResult((SearchAutoComplete)target, (CharSequence)argument, (SearchFilterDataBase)value);
                break;
            case 1:
                SearchAutoComplete.handleFilterError((SearchAutoComplete)target, (CharSequence)argument, (Throwable)value);
                break;
            default:
                SearchViewSuggestionAdapter.handleNewspaperResult((SearchViewSuggestionAdapter)target, (Newspaper)argument, (Optional)value);
                break;
        }
    }
}
