/*
 * Forwards a "see all" click to one of three static handlers on BooksListItemView, passing the
 * captured item view and the clicked view.
 */
package com.evsanor.dravino.android.books;

import android.view.View;

// Routes a "see all" click to the section chosen by id.
public final class BooksListItemClickListener implements View.OnClickListener {
    public final int id;
    public final BooksListItemView itemView;

    public BooksListItemClickListener(BooksListItemView booksListItemView, int i) {
        this.id = i;
        this.itemView = booksListItemView;
    }

    public final void onClick(View view) {
        // Id 0 opens new releases and 1 opens just added; any other id, such as 2 or -1, opens the
        // featured section.
        switch (this.id) {
            case 0:
                BooksListItemView.onNewReleasesSeeAllClicked(this.itemView, view);
                return;
            case 1:
                BooksListItemView.onJustAddedSeeAllClicked(this.itemView, view);
                return;
            default:
                BooksListItemView.onFeaturedSeeAllClicked(this.itemView, view);
                return;
        }
    }
}
