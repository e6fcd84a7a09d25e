/*
 * RxJava Action bound to MoreFragment and a ProgressDialog. When run is called, the int chosen at
 * construction picks which static handler dismisses that dialog.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import android.app.ProgressDialog;

import io.reactivex.functions.Action;

public final class MoreFragmentProgressAction implements Action {
    public final int id;
    public final MoreFragment fragment;
    /**
     * The dialog instance that run later passes to the handler. It is captured when the Action is
     * built, not looked up when run executes.
     */
    public final ProgressDialog dialog;

    public MoreFragmentProgressAction(MoreFragment moreFragment, ProgressDialog progressDialog, int i) {
        this.id = i;
        this.fragment = moreFragment;
        this.dialog = progressDialog;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.id) {
            case 0:
                MoreFragment.dismissDeleteDialog(this.fragment, this.dialog);
                return;
            // Every id other than 0 takes the deauthorize path.
            default:
                MoreFragment.dismissDeauthorizeDialog(this.fragment, this.dialog);
                return;
        }
    }
}
