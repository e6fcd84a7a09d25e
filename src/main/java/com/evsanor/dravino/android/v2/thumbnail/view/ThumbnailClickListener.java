/*
 * Routes a click to one of two static ThumbnailView handlers, chosen by the mode fixed at
 * construction, passing the view model and the held ThumbnailView.
 */
package com.evsanor.dravino.android.v2.thumbnail.view;

import android.view.View;

import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM;

public final class ThumbnailClickListener implements android.view.View.OnClickListener {
    public ThumbnailClickListener(ThumbnailViewVM viewModel, ThumbnailView thumbnailView, int i) {
        mode = i;
        this.viewModel = viewModel;
        view = thumbnailView;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to onThumbnailClick and any other value to onControlPanelClick. The
        // parameter shadows the field, so this.view is the held ThumbnailView and the clicked View
        // is the third argument.
        switch (mode) {
            case 0:
                {
                    ThumbnailView thumbnailview = this.view;
                    ThumbnailView.onThumbnailClick(viewModel, thumbnailview, view);
                    return;
                }
            default: {
                ThumbnailView thumbnailview = this.view;
                ThumbnailView.onControlPanelClick(viewModel, thumbnailview, view);
            }
            break;
        }
    }

    public final ThumbnailViewVM viewModel;
    public final ThumbnailView view;
    public final int mode;
}
