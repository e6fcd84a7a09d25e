/*
 * Runs a selection callback later with the fragment and the payload captured at construction.
 * Index 0 treats the payload as a SelectedHighlightInfo; any other index treats it as a
 * SelectionInfo.
 */
package com.evsanor.dravino.android.publications.books.fragment;

import io.flowpub.androidsdk.navigator.SelectedHighlightInfo;
import io.flowpub.androidsdk.navigator.SelectionInfo;

public final class BookReaderSelectionRunnable implements java.lang.Runnable {

    public final int caseIndex;
    /**
     * The payload is kept as Object and only cast in run. A payload that does not match the index
     * therefore throws ClassCastException at run time, not when the runnable is built.
     */
    public final Object arg;
    public final BookReaderFragment fragment;

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                runHighlightsSelected();
                return;
            default:
                runSelectionChanged();
                return;
        }
    }

    private final void runHighlightsSelected() {
        BookReaderFragment$highlightsSelectedHandler$1.a(this.fragment, (SelectedHighlightInfo) this.arg);
    }

    private final void runSelectionChanged() {
        BookReaderFragment$selectionChangedHandler$1.a(this.fragment, (SelectionInfo) this.arg);
    }

    public BookReaderSelectionRunnable(BookReaderFragment bookReaderFragment, Object obj, int i) {
        this.caseIndex = i;
        this.fragment = bookReaderFragment;
        this.arg = obj;
    }
}
