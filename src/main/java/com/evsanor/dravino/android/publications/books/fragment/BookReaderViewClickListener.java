/*
 * One click listener class serves seven fragment actions. The index fixed at construction picks
 * which static BookReaderFragment method receives the fragment and the clicked view.
 */
package com.evsanor.dravino.android.publications.books.fragment;

import android.view.View;

public final class BookReaderViewClickListener implements android.view.View.OnClickListener {
    public final int caseIndex;
    public final BookReaderFragment fragment;

    @Override
    public final void onClick(View view) {
        // Indices 0 to 5 map to p, o, s, t, m and j, in that order. Any other value falls to q, so
        // an out-of-range index still handles the click rather than doing nothing.
        switch (this.caseIndex) {
            case 0:
                BookReaderFragment.p(this.fragment, view);
                return;
            case 1:
                BookReaderFragment.o(this.fragment, view);
                return;
            case 2:
                BookReaderFragment.s(this.fragment, view);
                return;
            case 3:
                BookReaderFragment.t(this.fragment, view);
                return;
            case 4:
                BookReaderFragment.m(this.fragment, view);
                return;
            case 5:
                BookReaderFragment.j(this.fragment, view);
                return;
            default:
                BookReaderFragment.q(this.fragment, view);
                return;
        }
    }

    public BookReaderViewClickListener(BookReaderFragment bookReaderFragment, int i) {
        this.caseIndex = i;
        this.fragment = bookReaderFragment;
    }
}
