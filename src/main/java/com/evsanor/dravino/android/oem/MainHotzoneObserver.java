/*
 * Adapts hotzone observer callbacks to Main's static handlers: kind 0 goes to the first handler
 * and every other kind goes to the second.
 */
package com.evsanor.dravino.android.oem;

import android.util.Pair;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

public final class MainHotzoneObserver implements HotzoneController.HotzoneObserver {
    public final Main main;
    public final int kind;

    public MainHotzoneObserver(Main main, int i) {
        this.kind = i;
        this.main = main;
    }

    @Override // com.evsanor.dravino.android.core.hotzone.HotzoneController.HotzoneObserver
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                // The cast throws ClassCastException if the controller delivers a non-null object
                // that is not a Pair; null passes through the cast.
                Main.onHotzoneEvent(this.main, (Pair) obj);
                return;
            default:
                Main.onSecondHotzoneEvent(this.main, (Pair) obj);
                return;
        }
    }
}
