/*
 * Sends a dialog button press on the details screen to the supplements handlers. Kind 0 goes to
 * the accept handler and any other value goes to the decline handler.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.content.DialogInterface;

public final class PublicationDetailsDialogListener implements DialogInterface.OnClickListener {
    public final PublicationDetailsFragment fragment;

    public final int kind;

    public PublicationDetailsDialogListener(PublicationDetailsFragment publicationDetailsFragment, int i) {
        this.kind = i;
        this.fragment = publicationDetailsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The handler is picked by kind alone, not by which button was pressed. The button index
        // is forwarded unchanged for the handler to use.
        switch (this.kind) {
            case 0:
                PublicationDetailsFragment$observeViewModel$9.onSupplementsAccepted(this.fragment, dialogInterface, i);
                return;
            default:
                PublicationDetailsFragment$observeViewModel$9.onSupplementsDeclined(this.fragment, dialogInterface, i);
                return;
        }
    }
}
