/*
 * Forwards each call of a, which carries an AppBarLayout and an int, to one of three static
 * handlers picked by type, along with the stored target and float, so one class serves the home
 * fragment, the multiple-RSS home fragment and the order screen.
 */
package com.evsanor.dravino.android.oem.home.fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.h_2;
import com.evsanor.dravino.android.publications.databinding.OrderBinding;
import com.evsanor.dravino.android.ui.NewOrderFragment;

public final class AppBarOffsetListener implements h_2 {
    public final Object target;
    public final float value;
    // Selects which handler receives the offset change.
    public final int type;

    public AppBarOffsetListener(Object obj, float f, int i) {
        this.type = i;
        this.target = obj;
        this.value = f;
    }

    @Override
    public final void a(AppBarLayout appBarLayout, int i) {
        switch (this.type) {
            case 0:
                OemHomeFragment.bindToolbarOffsetChanged((OemHomeFragment) this.target, this.value, appBarLayout, i);
                return;
            case 1:
                OemMultipleRssHomeFragment.onToolbarOffsetChanged((OemMultipleRssHomeFragment) this.target, this.value, appBarLayout, i);
                return;
            // Any type other than 0 or 1 lands here, and target must then be an OrderBinding or
            // the cast throws.
            default:
                NewOrderFragment.onAppBarOffsetChanged((OrderBinding) this.target, this.value, appBarLayout, i);
                return;
        }
    }
}
