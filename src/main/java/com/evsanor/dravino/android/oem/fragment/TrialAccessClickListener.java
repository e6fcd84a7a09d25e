/*
 * Routes a click to a static handler on OemTrialAccessFragment, selected by kind. Kind 0 calls
 * onMainButtonClicked and every other value calls onMaybeLaterButtonClicked. Both handlers receive
 * the stored fragment and the clicked view.
 */
package com.evsanor.dravino.android.oem.fragment;

import android.view.View;

public final class TrialAccessClickListener implements View.OnClickListener {
    public final int kind;
    public final OemTrialAccessFragment fragment;

    public TrialAccessClickListener(OemTrialAccessFragment oemTrialAccessFragment, int i) {
        this.kind = i;
        this.fragment = oemTrialAccessFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OemTrialAccessFragment.onMainButtonClicked(this.fragment, view);
                break;
            default:
                OemTrialAccessFragment.onMaybeLaterButtonClicked(this.fragment, view);
                break;
        }
    }
}
