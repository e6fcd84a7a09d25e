/*
 * Popup dismiss listener whose target is either a PopupFragment or a SmartPopupWindow, chosen by
 * id; on dismiss it casts the target and calls that class's static handler.
 */
package com.evsanor.dravino.android.fragment;

import android.widget.PopupWindow;

import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int id;

    public final Object target;

    public PopupDismissListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        int i = this.id;
        // The cast must match the id: a target of the other type throws ClassCastException at
        // dismiss time, not at construction.
        if (i == 0) {
            PopupFragment.finishFragment((PopupFragment) this.target);
        } else {
            SmartPopupWindow.onPopupDismissed((SmartPopupWindow) this.target);
        }
    }
}
