/*
 * Click listener for the downloaded-items toolbar. It forwards each click and its view to one
 * ToolbarActionsView handler chosen by kind: 0 edit, 1 sort, 2 filter, 3 delete, anything else
 * cancel.
 */
package com.evsanor.dravino.android.mylibrary;

import android.view.View;

import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Passed unchanged to whichever handler the kind selects.
     */
    public final DownloadedViewViewModel model;

    public ToolbarClickListener(DownloadedViewViewModel downloadedViewViewModel, int kind) {
        this.kind = kind;
        this.model = downloadedViewViewModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ToolbarActionsView.onEditClick(this.model, view);
                return;
            case 1:
                ToolbarActionsView.onSortClick(this.model, view);
                return;
            case 2:
                ToolbarActionsView.onFilterClick(this.model, view);
                return;
            case 3:
                ToolbarActionsView.onDeleteClick(this.model, view);
                return;
            default:
                ToolbarActionsView.onCancelClick(this.model, view);
                return;
        }
    }
}
