/*
 * Acts as an RxJava Consumer that hands each emitted value and the stored Kotlin callback to one
 * of ten static OemHomeViewModel handlers, picked by type. One class thus covers catalog,
 * publication, edit, service and load events, and each handler decides how it uses obj and the
 * callback.
 */
package com.evsanor.dravino.android.oem.home.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class OemHomeViewModelConsumer implements Consumer {
    // Selects which handler consumes the emitted value.
    public final int type;
    /**
     * Passed unchanged to the chosen handler; this class never invokes it itself.
     */
    public final Function1 callback;

    public OemHomeViewModelConsumer(int i, Function1 function1) {
        this.type = i;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                OemHomeViewModel.acceptCatalogReady(obj, this.callback);
                return;
            case 1:
                OemHomeViewModel.acceptPublicationUpdated(obj, this.callback);
                return;
            case 2:
                OemHomeViewModel.acceptEditPressed(obj, this.callback);
                return;
            case 3:
                OemHomeViewModel.acceptCatalogRemoved(obj, this.callback);
                return;
            case 4:
                OemHomeViewModel.acceptCatalogUpdated(obj, this.callback);
                return;
            case 5:
                OemHomeViewModel.acceptPublicationFavorite(obj, this.callback);
                return;
            case 6:
                OemHomeViewModel.acceptServiceAdded(obj, this.callback);
                return;
            case 7:
                OemHomeViewModel.acceptServiceRemoved(obj, this.callback);
                return;
            case 8:
                OemHomeViewModel.acceptSmartFlowLoaded(obj, this.callback);
                return;
            // Every type outside 0 to 8 reaches acceptLoadError, so an unexpected type value is
            // handled on the error path rather than ignored.
            default:
                OemHomeViewModel.acceptLoadError(obj, this.callback);
                return;
        }
    }
}
