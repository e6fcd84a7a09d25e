/*
 * Click listener that hands the clicked view and its search item to one of two static handlers,
 * chosen by mode.
 */
package com.evsanor.dravino.android.search;

import android.view.View;

public final class SearchItemClickListener implements View.OnClickListener {

    private final SearchViewSuggestionAdapter.SearchItem item;

    // Selects which item type handles the click
    private final int mode;

    public SearchItemClickListener(SearchViewSuggestionAdapter.SearchItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any nonzero mode treats the item as SearchViewSuggestionAdapter$7 and mode 0 treats it
        // as $6. An item of the other type throws ClassCastException on click.
        if (mode != 0) {
            SearchViewSuggestionAdapter$7.handleItemClick((SearchViewSuggestionAdapter$7) item, view);
        } else {
            SearchViewSuggestionAdapter$6.handleItemClick((SearchViewSuggestionAdapter$6) item, view);
        }
    }
}
