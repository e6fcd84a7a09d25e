/*
 * Routes a view click to one of two AboutFragment handlers, chosen by the int fixed at
 * construction: 0 calls backClick, and any other value, such as 1 or -1, calls versionClick.
 */
package com.evsanor.dravino.android.ui.about;

import android.view.View;

public final class AboutFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final AboutFragment fragment;

    public AboutFragmentClickListener(AboutFragment aboutFragment, int i) {
        this.action = i;
        this.fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            this.fragment.versionClick(view);
        } else {
            this.fragment.backClick(view);
        }
    }
}
