/*
 * Forwards a dialog button press to one of two static handlers on the view model: code 0 goes to
 * the don't-show-again handler and every other code goes to the maybe-later handler. The view
 * model, context and flag given at construction are passed along with the dialog and the button
 * index.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm;

import android.content.Context;
import android.content.DialogInterface;

public final class CatalogConfirmClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CatalogNewspaperViewVM viewModel;
    public final Context context;
    public final boolean flag;

    public CatalogConfirmClickListener(CatalogNewspaperViewVM catalogNewspaperViewVM, Context context, boolean z, int i) {
        this.type = i;
        this.viewModel = catalogNewspaperViewVM;
        this.context = context;
        this.flag = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                CatalogNewspaperViewVM.onDontShowAgainClick(this.viewModel, this.context, this.flag, dialogInterface, i);
                return;
            default:
                CatalogNewspaperViewVM.onMaybeLaterClick(this.viewModel, this.context, this.flag, dialogInterface, i);
                return;
        }
    }
}
