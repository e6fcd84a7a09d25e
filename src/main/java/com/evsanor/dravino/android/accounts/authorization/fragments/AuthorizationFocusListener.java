package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

import com.evsanor.dravino.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.dravino.android.accounts.payment.view.LabeledEditTextLayout;

/**
 * target's type must follow kind: 1 EditTextSpinner, anything else LabeledEditTextLayout (the
 * authorization form sets its own lambda). A mismatch fails only when focus changes.
 */
public final class AuthorizationFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public AuthorizationFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1:
                EditTextSpinner.handleFocusChange((EditTextSpinner)target, view, hasFocus);
                break;
            default:
                LabeledEditTextLayout.onFocusChanged((LabeledEditTextLayout)target, view, hasFocus);
                break;
        }
    }
}
