/*
 * Implements HotzoneController.HotzoneObserver for two view models. accept casts the incoming
 * value to an Android Pair and passes it, together with the stored view model, to a static handler
 * chosen by classId.
 */
package com.evsanor.dravino.android.publications.vm;

import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

public final class ViewModelHotzoneObserver implements HotzoneController.HotzoneObserver {
    public final int classId;
    public final ViewModel viewModel;

    public ViewModelHotzoneObserver(ViewModel viewModel, int i) {
        this.classId = i;
        this.viewModel = viewModel;
    }

    @Override // com.evsanor.dravino.android.core.hotzone.HotzoneController.HotzoneObserver
    public final void accept(Object obj) {
        // 0 requires a PublicationDetailsViewModel, and any other value requires a
        // PublicationsHubViewModel. Both the stored model and the incoming value must fit the
        // casts, or accept throws ClassCastException.
        switch (this.classId) {
            case 0:
                PublicationDetailsViewModel.acceptHotzone((PublicationDetailsViewModel) this.viewModel, (Pair) obj);
                return;
            default:
                PublicationsHubViewModel.invokeSubscribeHotspotHandler((PublicationsHubViewModel) this.viewModel, (Pair) obj);
                return;
        }
    }
}
