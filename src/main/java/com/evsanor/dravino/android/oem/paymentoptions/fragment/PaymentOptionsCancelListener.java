/*
 * Dialog cancel callback that passes the cancelled dialog unchanged to
 * BundlePaymentOptionsFragment$observeViewModel$2.dismissOnShow.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment;

import android.content.DialogInterface;

public final class PaymentOptionsCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BundlePaymentOptionsFragment$observeViewModel$2.dismissOnShow(dialogInterface);
    }

}
