/*
 * Each instance is fixed at construction to one fragment and one action code, and the fragment's
 * static handlers receive that fragment and the clicked view.
 */
package com.evsanor.dravino.android.oem.collections.view;

import android.view.View;

// Routes a click to one of the fragment's handlers, chosen by action.
public final class CollectionsClickListener implements View.OnClickListener {
    public final int action;
    public final CollectionsFragment fragment;

    public CollectionsClickListener(CollectionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the close handler; any other action value, not just 1, falls through to
        // the try-again handler.
        switch (this.action) {
            case 0: {
                CollectionsFragment.onCloseClick(this.fragment, view);
                break;
            }
            default: {
                CollectionsFragment.onTryAgainClick(this.fragment, view);
            }
        }
    }
}
