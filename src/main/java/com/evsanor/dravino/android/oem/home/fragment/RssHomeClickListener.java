/*
 * Sends a click to one of three static OemMultipleRssHomeFragment handlers, picked by type, with
 * the stored fragment and the clicked view.
 */
package com.evsanor.dravino.android.oem.home.fragment;

import android.view.View;

public final class RssHomeClickListener implements View.OnClickListener {
    // Selects which click handler is called.
    public final int type;
    public final OemMultipleRssHomeFragment fragment;

    public RssHomeClickListener(OemMultipleRssHomeFragment oemMultipleRssHomeFragment, int i) {
        this.type = i;
        this.fragment = oemMultipleRssHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OemMultipleRssHomeFragment.openTabbedSearch(this.fragment, view);
                return;
            case 1:
                OemMultipleRssHomeFragment.onToolbarNavigationClick(this.fragment, view);
                return;
            // Types other than 0 and 1 fall through to the try-again handler, so any other value
            // also lands here, not only 2.
            default:
                OemMultipleRssHomeFragment.onTryAgainClick(this.fragment, view);
                return;
        }
    }
}
