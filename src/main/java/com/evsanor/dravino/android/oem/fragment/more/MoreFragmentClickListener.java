/*
 * Click listener shared by MoreFragment's views. Each instance holds the fragment and a fixed int.
 * onClick uses that int to pick one static MoreFragment handler and passes it the fragment and the
 * clicked view. Seven handlers are reachable, six by explicit id.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import android.view.View;

public final class MoreFragmentClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 5 map one-to-one to the cases below. Any other value opens settings.
     */
    public final int id;
    public final MoreFragment fragment;

    public MoreFragmentClickListener(MoreFragment moreFragment, int i) {
        this.id = i;
        this.fragment = moreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                MoreFragment.openAboutClick(this.fragment, view);
                return;
            case 1:
                MoreFragment.openCustomerService(this.fragment, view);
                return;
            case 2:
                MoreFragment.showPickPhotoMenu(this.fragment, view);
                return;
            case 3:
                MoreFragment.openAuthorizationClick(this.fragment, view);
                return;
            case 4:
                MoreFragment.openAccountDetails(this.fragment, view);
                return;
            case 5:
                MoreFragment.openOnlineView(this.fragment, view);
                return;
            // Catch-all branch. Id 6 lands here, and so does any out-of-range id such as 99 or -1.
            default:
                MoreFragment.openSettingsClick(this.fragment, view);
                return;
        }
    }
}
