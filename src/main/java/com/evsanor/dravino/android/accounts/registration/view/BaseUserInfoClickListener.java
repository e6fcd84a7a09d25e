/*
 * Routes a click to one of two static handlers on BaseUserInfoView, picked by the action code
 * fixed at construction, so one listener class serves both buttons.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.view.View;

public final class BaseUserInfoClickListener implements View.OnClickListener {

    // Selects which owner handler the click is forwarded to
    public final int action;

    public final BaseUserInfoView owner;

    public BaseUserInfoClickListener(BaseUserInfoView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BaseUserInfoView.forwardCloseClick(owner, view);
                break;
            // Any code other than 0, not only 1, goes to the confirm handler.
            default:
                BaseUserInfoView.forwardConfirmClick(owner, view);
        }
    }
}
