/*
 * Dialog button listener that sends the dialog and the pressed button index to one of two static
 * dismiss helpers, chosen by the code given at construction.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment;

import android.content.DialogInterface;

public final class PaymentOptionsDialogClickListener implements DialogInterface.OnClickListener {
    private final int clickAction;

    public PaymentOptionsDialogClickListener(int clickAction) {
        this.clickAction = clickAction;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.clickAction) {
            case 0:
                BundlePaymentOptionsFragment$observeViewModel$2.dismissOnPositiveClick(dialogInterface, i);
                return;
            // Every code except 0 ends up here.
            default:
                BundlePaymentOptionsFragment$observeViewModel$2.dismissOnCancelClick(dialogInterface, i);
        }
    }

}
