/*
 * Packs a target object, a boolean and a selector into one RxJava Action, so that running it calls
 * one of four static methods on different classes with that boolean. The selector decides both the
 * handler and the type the untyped target is cast to.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel;

import io.reactivex.functions.Action;

public final class ViewModelDispatchAction implements Action {
    // Chooses which target type and handler runs.
    public final int selector;
    /**
     * The target must have the type the selector expects, or run() throws ClassCastException.
     */
    public final Object target;
    public final boolean flag;

    public ViewModelDispatchAction(int i, boolean z, Object obj) {
        this.selector = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Selector 0 calls into AccountDetailsViewModel, 1 into HotzoneController and 2 into
        // DownloadedViewViewModel.
        switch (this.selector) {
            case 0:
                AccountDetailsViewModel.trackNotificationChange((AccountDetailsViewModel) this.target, this.flag);
                return;
            case 1:
                HotzoneController.runGetState((HotzoneController) this.target, this.flag);
                return;
            case 2:
                DownloadedViewViewModel.lockSelected((DownloadedViewViewModel) this.target, this.flag);
                return;
            // Any selector other than 0 to 2 treats the target as an OemDownloadedViewViewModel.
            default:
                OemDownloadedViewViewModel.applyLockToSelected((OemDownloadedViewViewModel) this.target, this.flag);
                return;
        }
    }
}
