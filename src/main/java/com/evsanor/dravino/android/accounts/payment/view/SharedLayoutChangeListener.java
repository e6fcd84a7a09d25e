/*
 * Layout change listener that keeps a view, a target and a kind code and forwards each layout
 * change, with old and new bounds, to a static handler chosen by the kind. Only kind 0 is handled.
 */
package com.evsanor.dravino.android.accounts.payment.view;

import android.view.View;

public final class SharedLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public SharedLayoutChangeListener(View view, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.view = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only EditTextSpinner builds this listener (kind 0); the other owners set their own
        // lambdas.
        switch (this.kind) {
            case 0:
                // The stored view is passed first and the changed view second; EditTextSpinner
                // reopens its popup with the first one.
                EditTextSpinner.handleLayoutChange((EditTextSpinner) this.target, this.view, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
