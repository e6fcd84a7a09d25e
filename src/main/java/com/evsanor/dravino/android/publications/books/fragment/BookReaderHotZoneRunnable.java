/*
 * Wraps one of nine fragment actions as a Runnable so it can be posted or scheduled. The index
 * chosen at construction picks which static helper receives the fragment when run is called.
 */
package com.evsanor.dravino.android.publications.books.fragment;

public final class BookReaderHotZoneRunnable implements java.lang.Runnable {
    public final int caseIndex;
    public final BookReaderFragment fragment;

    @Override
    public final void run() {
        // Indices 0 to 6 call helpers on nested BookReaderFragment classes, and 7 calls
        // BookReaderFragment.i. Every other value, including ones above 8 or below 0, runs
        // BookReaderFragment.n.
        switch (this.caseIndex) {
            case 0:
                BookReaderFragment$leftTapHotZone$1.a(this.fragment);
                return;
            case 1:
                BookReaderFragment$middleHotZone$1.a(this.fragment);
                return;
            case 2:
                BookReaderFragment$onViewportResizeStartImmediateHandler$1.a(this.fragment);
                return;
            case 3:
                BookReaderFragment$onViewportResizedHandler$1.a(this.fragment);
                return;
            case 4:
                BookReaderFragment$rightTapHotZone$1.a(this.fragment);
                return;
            case 5:
                BookReaderFragment$selectionChangingHandler$1.a(this.fragment);
                return;
            case 6:
                BookReaderFragment$subscribeToViewModelUpdated$1.a(this.fragment);
                return;
            case 7:
                BookReaderFragment.i(this.fragment);
                return;
            default:
                BookReaderFragment.n(this.fragment);
                return;
        }
    }

    public BookReaderHotZoneRunnable(BookReaderFragment bookReaderFragment, int i) {
        this.caseIndex = i;
        this.fragment = bookReaderFragment;
    }
}
