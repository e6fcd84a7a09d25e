/*
 * RxJava Action that runs one of three calls on an untyped target, picked by a mode fixed at
 * construction.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Action;

public final class SearchActionRunner implements Action {

    private final Object target;

    // Selects which action is run on the target
    private final int mode;

    public SearchActionRunner(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() throws Exception {
        // Mode 0 resets the search, mode 1 clears history, and any other value completes
        // filtering. A target that is not of the type the mode casts to throws ClassCastException
        // when run.
        if (mode != 0) {
            if (mode != 1) {
                ((SearchAutoComplete) target).runFilterComplete();
            } else {
                ((LocalFtsSearchDbAdapter) target).clearHistoryInternal();
            }
        } else {
            SearchViewSuggestionAdapter$7.resetSearch((SearchViewSuggestionAdapter$7) target);
        }
    }
}
