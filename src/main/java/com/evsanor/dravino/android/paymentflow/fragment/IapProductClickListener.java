/*
 * Forwards a click on an in-app purchase option to PaymentOptionsFragment, choosing the bundle
 * handler when the code is 0 and the Google Play handler for any other code, with the fragment and
 * product fixed at construction.
 */
package com.evsanor.dravino.android.paymentflow.fragment;

import android.view.View;

import com.evsanor.dravino.android.iap.IapProduct;

public final class IapProductClickListener implements View.OnClickListener {
    public final int type;
    public final IapProduct product;
    public final PaymentOptionsFragment fragment;

    /**
     * Unlike DispatchClickListener, the code comes last in the argument list.
     */
    public IapProductClickListener(PaymentOptionsFragment paymentOptionsFragment, IapProduct iapProduct, int i) {
        this.type = i;
        this.fragment = paymentOptionsFragment;
        this.product = iapProduct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PaymentOptionsFragment.onBundleOptionClicked(this.fragment, this.product, view);
                return;
            default:
                PaymentOptionsFragment.onGooglePlayOptionClicked(this.fragment, this.product, view);
                return;
        }
    }
}
