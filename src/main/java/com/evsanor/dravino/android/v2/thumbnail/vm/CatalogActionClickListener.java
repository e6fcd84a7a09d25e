/*
 * Routes a dialog button press to one of the view model's static auto-download handlers, chosen by
 * the type code fixed at construction. The first constructor takes the code from its caller and
 * stores an ActionCallback; the second fixes the code at 3 and stores a Function0 instead. onClick
 * passes the stored view model, service, context and flag, plus the dialog and the pressed button
 * index, straight through to the chosen handler.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.core.Service;

import kotlin.jvm.functions.Function0;

import callbacks.ActionCallback;

public final class CatalogActionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CatalogNewspaperViewVM viewModel;
    /**
     * Held as Object so one field can carry either callback kind; codes 0 to 2 cast it to
     * ActionCallback, while the default branch casts it to Function0.
     */
    public final Object callback;
    public final Context context;
    public final Service service;
    public final boolean flag;

    public CatalogActionClickListener(CatalogNewspaperViewVM catalogNewspaperViewVM, ActionCallback actionCallback, Service service, Context context, boolean z, int i) {
        this.type = i;
        this.viewModel = catalogNewspaperViewVM;
        this.callback = actionCallback;
        this.service = service;
        this.context = context;
        this.flag = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                CatalogNewspaperViewVM.onAutoDownloadWithSupplementsClick(this.viewModel, (ActionCallback) this.callback, this.service, this.context, this.flag, dialogInterface, i);
                return;
            case 1:
                CatalogNewspaperViewVM.onAutoDownloadMainTitleOnlyClick(this.viewModel, (ActionCallback) this.callback, this.service, this.context, this.flag, dialogInterface, i);
                return;
            case 2:
                CatalogNewspaperViewVM.onAutoDownloadAllClick(this.viewModel, (ActionCallback) this.callback, this.service, this.context, this.flag, dialogInterface, i);
                return;
            default:
                // Any code other than 0, 1 or 2 lands here, including the 3 set by the second
                // constructor.
                CatalogNewspaperViewVM$autoDownload$1.onRetryClick(this.viewModel, this.context, this.service, this.flag, (Function0) this.callback, dialogInterface, i);
                return;
        }
    }

    public CatalogActionClickListener(CatalogNewspaperViewVM catalogNewspaperViewVM, Context context, Service service, boolean z, Function0 function0) {
        this.type = 3;
        this.viewModel = catalogNewspaperViewVM;
        this.context = context;
        this.service = service;
        this.flag = z;
        this.callback = function0;
    }
}
