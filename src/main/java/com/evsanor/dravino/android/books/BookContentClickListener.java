/*
 * Forwards a view click to one of two static open-book routines on BookDetailsFragment. It passes
 * along the fragment, the book and the content availability captured at construction.
 */
package com.evsanor.dravino.android.books;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.books.data.model.Book;
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability;

// Opens the book from the button or the thumbnail, chosen by id.
public final class BookContentClickListener implements View.OnClickListener {
    public final BookContentAvailability availability;
    public final Book book;
    public final int id;
    public final BookDetailsFragment fragment;

    /**
     * The int argument becomes id, and all four fields are final, so each listener always serves
     * one book and one open path.
     */
    public BookContentClickListener(BookDetailsFragment bookDetailsFragment, Book book, BookContentAvailability bookContentAvailability, int i) {
        this.id = i;
        this.fragment = bookDetailsFragment;
        this.book = book;
        this.availability = bookContentAvailability;
    }

    public final void onClick(View view) {
        // Id 0 opens through the get-button path; any other value, not only 1, takes the thumbnail
        // path.
        switch (this.id) {
            case 0:
                BookDetailsFragment.openBookFromGetButton(this.fragment, this.book, this.availability, view);
                return;
            default:
                BookDetailsFragment.openBookFromThumbnail(this.fragment, this.book, this.availability, view);
                return;
        }
    }
}
