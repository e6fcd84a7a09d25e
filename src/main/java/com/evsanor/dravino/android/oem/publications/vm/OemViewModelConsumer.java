/*
 * Adapts several view model handlers to the RxJava Consumer interface, so one class can be
 * subscribed to many event streams. Each instance holds a kind and a callback. accept passes the
 * incoming value and the callback to a static handler of OemDownloadedViewViewModel,
 * OemDownloadedViewViewModel$3 or OemOrderViewViewModel.
 */
package com.evsanor.dravino.android.oem.publications.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Routes each value to the view model handler selected by kind.
public final class OemViewModelConsumer implements Consumer {
    /**
     * Kinds 0 to 6 go to the downloaded view model and kind 7 goes to the order model init. Any
     * other value, not just 8, invokes the calendar update.
     */
    public final int kind;
    public final Function1 callback;

    public OemViewModelConsumer(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Only this kind routes to OemDownloadedViewViewModel$3 rather than to the view
                // model class itself.
                OemDownloadedViewViewModel$3.access$acceptLibraryEvent(obj, this.callback);
                return;
            case 1:
                OemDownloadedViewViewModel.access$acceptItemSelected(obj, this.callback);
                return;
            case 2:
                OemDownloadedViewViewModel.access$acceptLock(obj, this.callback);
                return;
            case 3:
                OemDownloadedViewViewModel.access$acceptDeleteSelected(obj, this.callback);
                return;
            case 4:
                OemDownloadedViewViewModel.access$acceptInitModel(obj, this.callback);
                return;
            case 5:
                OemDownloadedViewViewModel.access$acceptReloadEvent(obj, this.callback);
                return;
            case 6:
                OemDownloadedViewViewModel.access$acceptEditModeEvent(obj, this.callback);
                return;
            case 7:
                OemOrderViewViewModel.access$initModel(obj, this.callback);
                return;
            default:
                OemOrderViewViewModel.access$invokeCalendarUpdate(obj, this.callback);
                return;
        }
    }
}
