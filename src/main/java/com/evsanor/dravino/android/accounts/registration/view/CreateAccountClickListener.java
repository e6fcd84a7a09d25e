/*
 * Routes a click to one of two static handlers on CreateAccountView, picked by the action code
 * given at construction, so one listener class serves both the authorize and done buttons.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.view.View;

public final class CreateAccountClickListener implements View.OnClickListener {

    // Selects which owner handler the click is forwarded to
    public final int action;

    public final CreateAccountView owner;

    public CreateAccountClickListener(CreateAccountView owner,
                                      int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CreateAccountView.onAuthorizeClick(owner, view);
                break;
            // Every code other than 0 falls through to the done handler.
            default:
                CreateAccountView.onDoneClick(owner, view);
        }
    }
}
