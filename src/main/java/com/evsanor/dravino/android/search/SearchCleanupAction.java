/*
 * RxJava Action whose run only forwards to the static SearchViewSuggestionAdapter$7.cleanUp and
 * keeps no state of its own.
 */
package com.evsanor.dravino.android.search;

import io.reactivex.functions.Action;

public final class SearchCleanupAction implements Action {

    @Override
    public void run() {
        SearchViewSuggestionAdapter$7.cleanUp();
    }
}
