/*
 * Click listener tied to one IapProduct and one fragment, used for in-app product rows. The index
 * chosen at construction makes the click a root click or a price/purchase click, for the case
 * where Google Play billing is enabled or disabled, or a bundle option click. onClick forwards the
 * fragment, the product and the View to the chosen static handler.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import android.view.View;

import com.evsanor.dravino.android.iap.IapProduct;

/* Routes a click on an in-app product to the fragment handler selected by index. */
public final class PremiumProductClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are the enabled-billing root and purchase clicks, and 2 and 3 are the
     * disabled-billing root and price clicks. Any other value reaches the bundle option handler.
     */
    public final int index;
    public final PremiumLandingFragment fragment;
    public final IapProduct iapProduct;

    public PremiumProductClickListener(PremiumLandingFragment premiumLandingFragment, IapProduct iapProduct, int i) {
        this.index = i;
        this.fragment = premiumLandingFragment;
        this.iapProduct = iapProduct;
    }

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                PremiumLandingFragment.forwardGooglePlayEnabledRootClick(this.fragment, this.iapProduct, it);
                return;
            case 1:
                PremiumLandingFragment.forwardGooglePlayEnabledPurchaseClick(this.fragment, this.iapProduct, it);
                return;
            case 2:
                PremiumLandingFragment.forwardGooglePlayDisabledRootClick(this.fragment, this.iapProduct, it);
                return;
            case 3:
                PremiumLandingFragment.forwardGooglePlayDisabledPriceClick(this.fragment, this.iapProduct, it);
                return;
            default:
                PremiumLandingFragment.forwardBundleOptionClick(this.fragment, this.iapProduct, it);
                return;
        }
    }
}
