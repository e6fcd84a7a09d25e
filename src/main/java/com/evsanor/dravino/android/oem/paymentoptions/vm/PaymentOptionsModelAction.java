/*
 * RxJava Action that, when run, calls one of two static load methods on
 * BundlePaymentOptionsViewModel for the stored model, chosen by the code given at construction.
 */
package com.evsanor.dravino.android.oem.paymentoptions.vm;

import io.reactivex.functions.Action;

public final class PaymentOptionsModelAction implements Action {
    private final BundlePaymentOptionsViewModel model;
    private final int action;

    public PaymentOptionsModelAction(BundlePaymentOptionsViewModel bundlePaymentOptionsViewModel, int action) {
        this.model = bundlePaymentOptionsViewModel;
        this.action = action;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                BundlePaymentOptionsViewModel.forwardInitLoad(this.model);
                return;
            // Every code other than 0 runs forwardInitialLoad.
            default:
                BundlePaymentOptionsViewModel.forwardInitialLoad(this.model);
        }
    }

}
