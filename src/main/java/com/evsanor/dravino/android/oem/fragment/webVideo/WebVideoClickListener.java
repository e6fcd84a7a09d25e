/*
 * Sends a view click to one of two WebVideoFragment handlers. The handler is fixed when the
 * listener is built, by an integer code.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo;

import android.view.View;

/**
 * Routes a click to one of the fragment's handlers, chosen by {@code action}.
 */
public final class WebVideoClickListener implements View.OnClickListener {
    public final int action;
    public final WebVideoFragment fragment;

    public WebVideoClickListener(WebVideoFragment webVideoFragment, int i) {
        this.action = i;
        this.fragment = webVideoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only code 0 reaches onCloseClick. Every other value, including negatives, falls to
        // onReadArticleClick.
        switch (this.action) {
            case 0:
                this.fragment.onCloseClick(view);
                break;
            default:
                this.fragment.onReadArticleClick(view);
                break;
        }
    }
}
