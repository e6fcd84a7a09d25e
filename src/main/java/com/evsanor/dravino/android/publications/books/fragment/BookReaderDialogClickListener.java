/*
 * Passes a dialog button click, its dialog and button code, and a stored Function0 to one of two
 * static BookReaderFragment methods, picked by the construction index.
 */
package com.evsanor.dravino.android.publications.books.fragment;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class BookReaderDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Function0 function;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only index 0 goes to l; every other value takes the default and calls k.
        switch (this.caseIndex) {
            case 0:
                BookReaderFragment.l(this.function, dialogInterface, i);
                return;
            default:
                BookReaderFragment.k(this.function, dialogInterface, i);
                return;
        }
    }

    public BookReaderDialogClickListener(Function0 function0, int i) {
        this.caseIndex = i;
        this.function = function0;
    }
}
