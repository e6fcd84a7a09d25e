/*
 * Defers one of three Jwindow handlers as a Runnable. Codes 0 and 1 cast the payload to a Map for
 * the map event or update handler; any other code casts it to a String for applyTextValue, so the
 * payload type must match the code.
 */
package com.evsanor.dravino.android.reading.smartflow;

import java.util.Map;

public final class SmartPopupMapRunnable implements Runnable {
    public final int action;
    public final SmartPopupWindow.Jwindow target;
    public final Object payload;

    public SmartPopupMapRunnable(SmartPopupWindow.Jwindow jwindow, Object map, int i) {
        action = i;
        target = jwindow;
        payload = map;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SmartPopupWindow.Jwindow.applyMapEvent(this.target, (Map) this.payload);
                return;
            case 1:
                SmartPopupWindow.Jwindow.applyMapUpdate(this.target, (Map) this.payload);
                return;
            default:
                SmartPopupWindow.Jwindow.applyTextValue(this.target, (String) this.payload);
                return;
        }
    }
}
