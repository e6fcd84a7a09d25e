/*
 * Dispatches a click on a navigation-bar view to one of four static OemNavBarController handlers,
 * chosen by type, with the stored controller, router fragment and clicked view. In this class 0 is
 * home and 1 is local store, the opposite of KymNavBarClickListener, so the same type number means
 * different items in the two classes.
 */
package com.evsanor.dravino.android.oem.navigation;

import android.view.View;

import com.evsanor.dravino.android.core.RouterFragment;

public final class OemNavBarClickListener implements View.OnClickListener {
    // Selects which navigation item was clicked.
    public final int type;
    public final OemNavBarController controller;
    public final RouterFragment routerFragment;

    public OemNavBarClickListener(OemNavBarController oemNavBarController, RouterFragment routerFragment, int i) {
        this.type = i;
        this.controller = oemNavBarController;
        this.routerFragment = routerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OemNavBarController.onHomeClick(this.controller, this.routerFragment, view);
                return;
            case 1:
                OemNavBarController.onLocalStoreClick(this.controller, this.routerFragment, view);
                return;
            case 2:
                OemNavBarController.onLibraryClick(this.controller, this.routerFragment, view);
                return;
            // Types 3 and above, and negatives, all reach onMoreClick.
            default:
                OemNavBarController.onMoreClick(this.controller, this.routerFragment, view);
                return;
        }
    }
}
