/*
 * Click listener that maps a fixed code to one of five static toolbar handlers in
 * ToolbarActionsView. Each handler receives the stored OemDownloadedViewViewModel and the clicked
 * view.
 */
package com.evsanor.dravino.android.oem.publications.view;

import android.view.View;

import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel;

public final class OemDownloadedClickListener implements View.OnClickListener {
    private final int action;
    private final OemDownloadedViewViewModel model;

    public OemDownloadedClickListener(OemDownloadedViewViewModel oemDownloadedViewViewModel, int action) {
        this.action = action;
        this.model = oemDownloadedViewViewModel;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                ToolbarActionsView.lockClick(this.model, view);
                return;
            case 2:
                ToolbarActionsView.unselectAllClick(this.model, view);
                return;
            case 1:
                ToolbarActionsView.selectAllClick(this.model, view);
                return;
            case 0:
                ToolbarActionsView.cancelEditModeClick(this.model, view);
                return;
            // Codes 0 to 3 have their own cases. Any other value, such as 4 or -1, goes to
            // unlockClick.
            default:
                ToolbarActionsView.unlockClick(this.model, view);
        }
    }

}
