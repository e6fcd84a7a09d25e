/*
 * View.OnClickListener shared by the premium landing screen's plain buttons. Each instance is
 * bound to one PremiumLandingFragment and to an int that fixes, for its whole life, which static
 * forwarder on the fragment receives the clicked View. One class with a switch keeps every click
 * target in a single place.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import android.view.View;

/* Routes a click to the fragment handler selected by index. */
public final class PremiumLandingClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 reach their own handler. Anything else goes to the try-for-free handler in the
     * default branch, so indexes 9, 42 and -1 all run that handler.
     */
    public final int index;
    /**
     * Passed as the first argument to every forwarder, so the handlers act on this fragment
     * instance.
     */
    public final PremiumLandingFragment fragment;

    public PremiumLandingClickListener(PremiumLandingFragment premiumLandingFragment, int i) {
        this.index = i;
        this.fragment = premiumLandingFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                PremiumLandingFragment.forwardHotSpotClick(this.fragment, it);
                return;
            case 1:
                PremiumLandingFragment.forwardRecoverPurchasesClick(this.fragment, it);
                return;
            case 2:
                PremiumLandingFragment.forwardSingleIssueInfoClick(this.fragment, it);
                return;
            case 3:
                PremiumLandingFragment.forwardSignInClick(this.fragment, it);
                return;
            case 4:
                PremiumLandingFragment.forwardSingleIssueOptionClick(this.fragment, it);
                return;
            case 5:
                PremiumLandingFragment.forwardSingleIssueOptionPriceClick(this.fragment, it);
                return;
            case 6:
                PremiumLandingFragment.forwardToolbarNavigationClick(this.fragment, it);
                return;
            case 7:
                PremiumLandingFragment.forwardSingleIssueViewClick(this.fragment, it);
                return;
            case 8:
                PremiumLandingFragment.forwardSingleIssueCellClick(this.fragment, it);
                return;
            default:
                PremiumLandingFragment.forwardTryForFreeClick(this.fragment, it);
                return;
        }
    }
}
