/*
 * Forwards a click to one of three static handlers on BookDetailsFragment, passing the captured
 * fragment and the clicked view.
 */
package com.evsanor.dravino.android.books;

import android.view.View;

// Routes a click to one of the fragment's handlers, chosen by id.
public final class BookDetailsClickListener implements View.OnClickListener {
    public final int id;
    public final BookDetailsFragment fragment;

    public BookDetailsClickListener(BookDetailsFragment obj, int i) {
        this.id = i;
        this.fragment = obj;
    }

    public final void onClick(View view) {
        // Id 0 goes back and 1 reloads the details; every other id, such as 2 or -1, toggles the
        // description.
        switch (this.id) {
            case 0:
                BookDetailsFragment.onBackClicked(this.fragment, view);
                return;
            case 1:
                BookDetailsFragment.reloadBookDetails(this.fragment, view);
                return;
            default:
                BookDetailsFragment.toggleDescription(this.fragment, view);
                return;
        }
    }
}
