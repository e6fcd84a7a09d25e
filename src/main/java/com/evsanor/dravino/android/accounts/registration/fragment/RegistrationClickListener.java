/*
 * Routes a view click to one of two RegistrationFragment handlers and passes the clicked view
 * along.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import android.view.View;

public final class RegistrationClickListener implements View.OnClickListener {
    public final int kind;
    public final RegistrationFragment fragment;

    /**
     * Kind 0 wires the primary-button handler. Every other value, negative included, wires the
     * secondary-button handler.
     */
    public RegistrationClickListener(RegistrationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // The kind selects which fragment callback handles the click.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegistrationFragment.onPrimaryButtonClick(this.fragment, view);
                return;
            default:
                RegistrationFragment.onSecondaryButtonClick(this.fragment, view);
                return;
        }
    }
}
