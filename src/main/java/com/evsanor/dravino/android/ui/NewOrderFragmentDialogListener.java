/*
 * Handles button presses in the dates-error dialog. It forwards the NDWrapper, the fragment, the
 * dialog and the pressed button index to a static NewOrderFragment handler picked by the
 * construction id.
 */
package com.evsanor.dravino.android.ui;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;

public final /* synthetic */ class NewOrderFragmentDialogListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int id;
    public final /* synthetic */ NDWrapper wrapper;
    public final /* synthetic */ NewOrderFragment fragment;

    public /* synthetic */ NewOrderFragmentDialogListener(NDWrapper wrapper, NewOrderFragment newOrderFragment, int i) {
        this.id = i;
        this.wrapper = wrapper;
        this.fragment = newOrderFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Id 0 retries and any other id cancels; the button index i is passed through untouched,
        // so the handlers, not this listener, tell the dialog's buttons apart.
        if (this.id != 0) {
            NewOrderFragment.onDatesErrorCancelled(this.wrapper, this.fragment, dialogInterface, i);
        } else {
            NewOrderFragment.onDatesErrorRetried(this.wrapper, this.fragment, dialogInterface, i);
        }
    }
}
