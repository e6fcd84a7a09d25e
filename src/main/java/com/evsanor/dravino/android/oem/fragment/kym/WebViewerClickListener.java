/*
 * Routes click events from views in KymWebViewerFragment to one of four static handlers. The
 * handler is chosen by the int given at construction, and the fragment captured here is passed
 * along with the clicked view.
 */
package com.evsanor.dravino.android.oem.fragment.kym;

import android.view.View;

public final class WebViewerClickListener implements View.OnClickListener {
    /**
     * Ids 0, 1 and 2 select container, close and back. Every other value selects forward.
     */
    public final int id;
    public final KymWebViewerFragment fragment;

    public WebViewerClickListener(KymWebViewerFragment kymWebViewerFragment, int i) {
        this.id = i;
        this.fragment = kymWebViewerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                KymWebViewerFragment.onContainerClick(this.fragment, view);
                return;
            case 1:
                KymWebViewerFragment.onCloseClick(this.fragment, view);
                return;
            case 2:
                KymWebViewerFragment.onBackClick(this.fragment, view);
                return;
            // Reached for any id other than 0 to 2, including negatives.
            default:
                KymWebViewerFragment.onForwardClick(this.fragment, view);
                return;
        }
    }
}
