/*
 * Routes a checkbox or switch change to one of three static handlers, chosen by kind, passing the
 * stored target, the button and its new checked state. Kinds 0 and 1 treat the target as an
 * EmailConsentFragment; any other kind treats it as a CreateAccountView.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.widget.CompoundButton;

import com.evsanor.dravino.android.accounts.registration.view.CreateAccountView;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The target is cast inside each case, so a target that does not match its kind fails with
        // a ClassCastException only when the button changes.
        switch (kind) {
            case 0:
                EmailConsentFragment.onOfferToggled((EmailConsentFragment) target, compoundButton, checked);
                break;

            case 1:
                EmailConsentFragment.onNewsToggled((EmailConsentFragment) target, compoundButton, checked);
                break;

            default:
                CreateAccountView.onCookiePolicyChecked((CreateAccountView) target, compoundButton, checked);
                break;
        }
    }
}
