/*
 * Delivers a stored boolean to one of five handlers, chosen by kind, when the runnable runs. Kinds
 * 0 to 3 pass the target and value to a static method of the matching class. Every other kind
 * writes the value into a state object reached through the target and posts an event.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow;

import if_.i_2;

import l6.x_2;

import n5.t_2;

import r5.g0;
import r5.w_2;

public final class BooleanActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    /**
     * Parameters come in the order kind, value, target, unlike the field order. The target must
     * have the type its kind expects, or run throws ClassCastException.
     */
    public BooleanActionRunnable(int kind, boolean value, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    // The kind selects which target type receives the boolean value.
    @Override
    public final void run() {
        boolean value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                RegistrationFragment.onRegistrationStateChanged((RegistrationFragment) target, value);
                return;
            case 1:
                OrderHelperBuilder.onOrderStateChanged((OrderHelperBuilder) target, value);
                return;
            case 2:
                SmartPopupWindow.onPopupStateChanged((SmartPopupWindow) target, value);
                return;
            case 3:
                i_2.h((i_2) target, value);
                return;
            // Any kind outside 0 to 3, negative ones included, lands here.
            default:
                {
                    x_2 owner = (x_2) target;
                    int staticValue = t_2.a;
                    g0 state = owner.b.b;
                    // Only notify listeners when the flag actually changes.
                    if (state.X0 != value) {
                        state.X0 = value;
                        w_2 event = new w_2(value, 2);
                        state.n.f(23, event);
                    }
                    return;
                }
        }
    }
}
