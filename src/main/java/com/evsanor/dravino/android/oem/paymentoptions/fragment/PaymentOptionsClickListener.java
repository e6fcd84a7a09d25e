/*
 * Click listener that sends a view click to one of three static handlers on
 * BundlePaymentOptionsFragment, chosen by the code fixed at construction.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment;

import android.view.View;

public final class PaymentOptionsClickListener implements View.OnClickListener {
    private final BundlePaymentOptionsFragment fragment;
    private final int clickAction;

    public PaymentOptionsClickListener(BundlePaymentOptionsFragment fragment, int clickAction) {
        this.fragment = fragment;
        this.clickAction = clickAction;
    }

    public final void onClick(View view) {
        switch (this.clickAction) {
            case 1:
                BundlePaymentOptionsFragment.onSignInClick(this.fragment, view);
                return;
            case 0:
                BundlePaymentOptionsFragment.onCloseClick(this.fragment, view);
                return;
            // Any code other than 0 or 1 ends up here. For example, clickAction 2 or -1 calls
            // onTryAgainClick.
            default:
                BundlePaymentOptionsFragment.onTryAgainClick(this.fragment, view);
                return;
        }
    }

}
