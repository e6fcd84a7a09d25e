/*
 * Sends clicks on the publication details screen to one of four static handlers on
 * PublicationDetailsFragment. The handler is chosen by an action code fixed at construction: 0 for
 * calendar, 1 for back, 2 for favorite, and anything else for subscribe-to-read.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.view.View;

public final class PublicationDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final PublicationDetailsFragment fragment;

    public PublicationDetailsClickListener(PublicationDetailsFragment publicationDetailsFragment, int i) {
        this.action = i;
        this.fragment = publicationDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment field already has the right type, so no cast can fail here. Any
        // out-of-range code, such as -1 or 7, falls through to subscribe-to-read.
        switch (action) {
            case 0:
                PublicationDetailsFragment.onCalendarButtonClicked(fragment, view);
                return;
            case 1:
                PublicationDetailsFragment.onBackButtonClicked(fragment, view);
                return;
            case 2:
                PublicationDetailsFragment.onFavoriteButtonClicked(fragment, view);
                return;
            default:
                PublicationDetailsFragment.onSubscribeToReadClicked(fragment, view);
                return;
        }
    }
}
