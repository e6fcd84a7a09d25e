/*
 * Routes clicks from the premium confirmation buttons to the owning fragment, with kind 0 calling
 * the action handler. The listener holds its fragment reference for as long as the listener itself
 * is kept.
 */
package com.evsanor.dravino.android.paymentflow;

import android.view.View;

// kind selects which PremiumConfirmationFragment button handler is called.
public final class PremiumConfirmationClickListener implements View.OnClickListener {
    public final PremiumConfirmationFragment fragment;
    public final int kind;

    public PremiumConfirmationClickListener(PremiumConfirmationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.fragment.onActionButtonClick(v);
                return;
            // Any non-zero kind is treated as the not-now button.
            default:
                this.fragment.onNotNowButtonClick(v);
                break;
        }
    }
}
