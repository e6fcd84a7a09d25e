/*
 * Dialog button listener bound to a fragment and a Context. On click it passes both, along with
 * the dialog and the button index, to openAuthorizationOnClick for code 0 or to
 * openRegistrationOnClick for any other code.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment;

import android.content.Context;
import android.content.DialogInterface;

public final class PaymentOptionsDialogContextClickListener implements DialogInterface.OnClickListener {
    private final BundlePaymentOptionsFragment fragment;
    private final int clickAction;
    /**
     * Captured once at construction and passed unchanged on every click.
     */
    private final Context context;

    public PaymentOptionsDialogContextClickListener(BundlePaymentOptionsFragment bundlePaymentOptionsFragment, Context context, int clickAction) {
        this.fragment = bundlePaymentOptionsFragment;
        this.clickAction = clickAction;
        this.context = context;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.clickAction) {
            case 0:
                BundlePaymentOptionsFragment$observeViewModel$2.openAuthorizationOnClick(this.fragment, this.context, dialogInterface, i);
                return;
            default:
                BundlePaymentOptionsFragment$observeViewModel$2.openRegistrationOnClick(this.fragment, this.context, dialogInterface, i);
        }
    }

}
