/*
 * Sends a view click to one of three fragment handlers, chosen by an integer kind fixed at
 * construction. The stored fragment is cast to the matching subclass only when the click happens.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.view.View;

public final class BasePublicationsClickListener implements View.OnClickListener {
    public final BasePublicationsFragment fragment;

    /**
     * 0 selects the hub onboarding handler and 1 the issues retry handler; any other value selects
     * the list retry handler.
     */
    public final int kind;

    public BasePublicationsClickListener(BasePublicationsFragment basePublicationsFragment, int i) {
        this.kind = i;
        this.fragment = basePublicationsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast throws ClassCastException if the fragment does not fit the kind, for example
        // kind 1 paired with a list fragment.
        switch (this.kind) {
            case 0:
                PublicationsHubFragment.onOnboardingButtonClick((PublicationsHubFragment) this.fragment, view);
                return;
            case 1:
                PublicationsIssuesFragment.onTryAgainClick((PublicationsIssuesFragment) this.fragment, view);
                return;
            default:
                PublicationsListFragment.onTryAgainClicked((PublicationsListFragment) this.fragment, view);
                return;
        }
    }
}
