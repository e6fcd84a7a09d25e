/*
 * Feeds stream items to the smart popup window held at construction. Kind 0 passes fetched JSON
 * data to onDataFetched, and any other kind passes a ServiceAdded event to onSettingsServiceAdded.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.events.ServiceAdded;

import io.reactivex.functions.Consumer;

public final class SmartPopupConsumer implements Consumer {
    public final int kind;
    public final SmartPopupWindow window;

    public SmartPopupConsumer(SmartPopupWindow smartPopupWindow, int kind) {
        this.kind = kind;
        this.window = smartPopupWindow;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                SmartPopupWindow.onDataFetched(this.window, (JsonElement) t);
                return;
            default:
                SmartPopupWindow.onSettingsServiceAdded(this.window, (ServiceAdded) t);
                return;
        }
    }
}
