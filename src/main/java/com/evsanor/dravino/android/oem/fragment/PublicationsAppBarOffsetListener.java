/*
 * Dispatches an app bar layout offset callback to one of two static handlers, chosen by the kind
 * given at construction. Kind 0 sends it to OemMyLibrarySeeAllFragment.onAppBarOffsetChanged, and
 * any other value sends it to PublicationsToolbar.handleOffsetChanged.
 */
package com.evsanor.dravino.android.oem.fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.h_2;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;

public final class PublicationsAppBarOffsetListener implements h_2 {
    public final int kind;
    /**
     * This is held as Object and cast on each callback. It must be an OemMyLibrarySeeAllFragment
     * when kind is 0 and a PublicationsToolbar otherwise, or the first callback throws
     * ClassCastException.
     */
    public final Object target;

    public PublicationsAppBarOffsetListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.material.appbar.h_2
    public final void a(AppBarLayout appBarLayout, int i) {
        switch (this.kind) {
            case 0:
                OemMyLibrarySeeAllFragment.onAppBarOffsetChanged((OemMyLibrarySeeAllFragment) this.target, appBarLayout, i);
                return;
            default:
                PublicationsToolbar.handleOffsetChanged((PublicationsToolbar) this.target, appBarLayout, i);
                return;
        }
    }
}
