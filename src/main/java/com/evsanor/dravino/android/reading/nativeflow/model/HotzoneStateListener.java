/*
 * Forwards each hotzone state change, a status item paired with a flag, to SmartFlowConfig so it
 * can decide whether to reload its configuration.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.util.Pair;

import com.evsanor.dravino.android.core.hotzone.model.StatusItem;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

public final class HotzoneStateListener implements HotzoneController.HotzoneObserver {
    @Override
    public final void accept(Pair<StatusItem, Boolean> state) {
        SmartFlowConfig.onHotzoneChanged(state);
    }
}
