/*
 * Dispatches a click on a navigation-bar view to one of four static KymNavBarController handlers,
 * chosen by type, passing the stored controller, router fragment and the clicked view. Here 0 is
 * local store and 1 is home, the reverse of OemNavBarClickListener, so the type numbers must be
 * chosen per listener class.
 */
package com.evsanor.dravino.android.oem.navigation;

import android.view.View;

import com.evsanor.dravino.android.core.RouterFragment;

public final class KymNavBarClickListener implements View.OnClickListener {
    // Selects which navigation item was clicked.
    public final int type;
    public final KymNavBarController controller;
    public final RouterFragment routerFragment;

    public KymNavBarClickListener(KymNavBarController kymNavBarController, RouterFragment routerFragment, int i) {
        this.type = i;
        this.controller = kymNavBarController;
        this.routerFragment = routerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                KymNavBarController.onLocalStoreClick(this.controller, this.routerFragment, view);
                return;
            case 1:
                KymNavBarController.onHomeClick(this.controller, this.routerFragment, view);
                return;
            case 2:
                KymNavBarController.onLibraryClick(this.controller, this.routerFragment, view);
                return;
            // Any type other than 0, 1 or 2 opens the more handler.
            default:
                KymNavBarController.onMoreClick(this.controller, this.routerFragment, view);
                return;
        }
    }
}
