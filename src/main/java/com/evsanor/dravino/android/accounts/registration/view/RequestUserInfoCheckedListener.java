/*
 * Routes a checkbox change to one of three static handlers on RequestUserInfoView by the action
 * code fixed at construction, so one listener class serves the common promo box (0), the promo box
 * (1) and the news digest box.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.widget.CompoundButton;

public final class RequestUserInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    // Selects which owner handler the change is forwarded to
    public final int action;

    public final RequestUserInfoView owner;

    public RequestUserInfoCheckedListener(RequestUserInfoView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (action) {
            case 0:
                RequestUserInfoView.onCommonPromoCheckedChanged(owner, compoundButton, z);
                break;
            case 1:
                RequestUserInfoView.onPromoCheckedChanged(owner, compoundButton, z);
                break;
            // Any code other than 0 or 1 lands here; z is the new checked state and is passed on
            // unchanged.
            default:
                RequestUserInfoView.onEmailCheckedChanged(owner, compoundButton, z);
        }
    }
}
