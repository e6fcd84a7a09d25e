/*
 * Click listener that carries a fragment and the BundleProduct its view represents, so one class
 * can serve two different clicks on a bundle row. onClick passes the fragment, the product and the
 * clicked View to the static forwarder picked by index.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import android.view.View;

import com.evsanor.dravino.android.core.purchase.BundleProduct;

/* Routes a click on a bundle product to the fragment handler selected by index. */
public final class PremiumBundleClickListener implements View.OnClickListener {
    public final int index;
    public final PremiumLandingFragment fragment;
    public final BundleProduct bundleProduct;

    public PremiumBundleClickListener(PremiumLandingFragment premiumLandingFragment, BundleProduct bundleProduct, int i) {
        this.index = i;
        this.fragment = premiumLandingFragment;
        this.bundleProduct = bundleProduct;
    }

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                PremiumLandingFragment.forwardIssueSubscriptionRootClick(this.fragment, this.bundleProduct, it);
                return;
            // Any index other than 0 lands here, so only 0 selects the root click.
            default:
                PremiumLandingFragment.forwardIssueSubscriptionPriceClick(this.fragment, this.bundleProduct, it);
                return;
        }
    }
}
