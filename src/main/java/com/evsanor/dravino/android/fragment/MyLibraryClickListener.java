/*
 * Click listener that maps four ids to static MyLibraryFragment handlers: navigating back, opening
 * search, collapsing the filter panel and dismissing the fullscreen filter.
 */
package com.evsanor.dravino.android.fragment;

import android.view.View;

public final class MyLibraryClickListener implements View.OnClickListener {
    public final int id;

    public final MyLibraryFragment fragment;

    public MyLibraryClickListener(MyLibraryFragment myLibraryFragment, int i) {
        this.id = i;
        this.fragment = myLibraryFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // Ids are tested in order 0, 1, 2; each handler receives the stored fragment and the
        // clicked view.
        if (i == 0) {
            MyLibraryFragment.navigateBack(this.fragment, view);
        } else if (i == 1) {
            MyLibraryFragment.openSearchPage(this.fragment, view);
        } else if (i == 2) {
            MyLibraryFragment.collapseFilterPanel(this.fragment, view);
        } else {
            // Reached for id 3 and for any id other than 0 to 2.
            MyLibraryFragment.dismissFullscreenFilter(this.fragment, view);
        }
    }
}
