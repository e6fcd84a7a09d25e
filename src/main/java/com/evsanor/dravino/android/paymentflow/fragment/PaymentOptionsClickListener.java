/*
 * Routes clicks on PaymentOptionsFragment's buttons by an integer code: 0 goes to find-access, 1
 * to close, 2 to sign-in, and any other value to the hotspot map handler.
 */
package com.evsanor.dravino.android.paymentflow.fragment;

import android.view.View;

public final class PaymentOptionsClickListener implements View.OnClickListener {
    public final PaymentOptionsFragment fragment;
    public final int type;

    /**
     * The code comes after the fragment here, whereas DispatchClickListener takes it first.
     */
    public PaymentOptionsClickListener(PaymentOptionsFragment paymentOptionsFragment, int i) {
        this.type = i;
        this.fragment = paymentOptionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // None of these handlers take a data item, so only the fragment and the clicked view are
        // passed.
        switch (this.type) {
            case 0:
                PaymentOptionsFragment.onFindAccessClicked(this.fragment, view);
                return;
            case 1:
                PaymentOptionsFragment.onCloseClicked(this.fragment, view);
                return;
            case 2:
                PaymentOptionsFragment.onSignInClicked(this.fragment, view);
                return;
            default:
                PaymentOptionsFragment.onHotspotMapClicked(this.fragment, view);
                return;
        }
    }
}
