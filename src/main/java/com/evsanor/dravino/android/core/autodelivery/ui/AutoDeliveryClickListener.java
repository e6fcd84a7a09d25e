/*
 * Routes a click to one of two static handlers on AutoDeliveryFragment. The handler is chosen by
 * an integer fixed when the listener is built.
 */
package com.evsanor.dravino.android.core.autodelivery.ui;

import android.view.View;

public final class AutoDeliveryClickListener implements View.OnClickListener {
    public final int which;
    public final AutoDeliveryFragment fragment;

    public AutoDeliveryClickListener(AutoDeliveryFragment autoDeliveryFragment, int i) {
        this.which = i;
        this.fragment = autoDeliveryFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        AutoDeliveryFragment autoDeliveryFragment = this.fragment;
        // Only 0 selects the action handler. Every other value, including negatives, falls through
        // to navigateBack, so a new handler needs its own case placed before default.
        switch (i) {
            case 0:
                AutoDeliveryFragment.onActionClicked(autoDeliveryFragment, view);
                return;
            default:
                AutoDeliveryFragment.navigateBack(autoDeliveryFragment, view);
                return;
        }
    }
}
