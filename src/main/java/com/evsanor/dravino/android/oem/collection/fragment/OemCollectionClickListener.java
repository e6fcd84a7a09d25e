/*
 * Routes a view click to one of three static OemCollectionFragment handlers, passing the fragment
 * and the clicked view; the type fixed at construction picks the handler.
 */
package com.evsanor.dravino.android.oem.collection.fragment;

import android.view.View;

public final class OemCollectionClickListener implements View.OnClickListener {

    // Selects which click handler is called
    public final int type;

    public final OemCollectionFragment fragment;

    /**
     * Takes the fragment before the type, the reverse of the field order.
     */
    public OemCollectionClickListener(OemCollectionFragment oemCollectionFragment, int i) {
        this.type = i;
        this.fragment = oemCollectionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OemCollectionFragment.onPrimaryActionClick(this.fragment, view);
                return;
            case 1:
                OemCollectionFragment.onSecondaryActionClick(this.fragment, view);
                return;
            // Any type other than 0 or 1 calls the fallback handler.
            default:
                OemCollectionFragment.onFallbackActionClick(this.fragment, view);
                return;
        }
    }
}
