/*
 * Sends a hotzone update, received as an android Pair, to one of five handlers, chosen by an
 * integer fixed when the observer is built. accept casts the stored target to the type that its
 * index expects, casts the update to Pair, and calls that handler.
 */
package com.evsanor.dravino.android.core.cobranding.data;

import android.util.Pair;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment;
import com.evsanor.dravino.android.v3.featured.data.DefaultFeaturedContentRepository;

/* Forwards hotzone updates to the target selected by the dispatch index. */
public final class PairDispatchObserver implements HotzoneController.HotzoneObserver {
    public final int dispatchIndex;
    public final Object target;

    /**
     * Arguments come target first and index second, the reverse of EventDispatchConsumer's
     * constructor.
     */
    public PairDispatchObserver(Object obj, int i) {
        this.dispatchIndex = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Index 0 goes to the co-branding repository, 1 to HotSpotFloatingButton.initResource, 2
        // to TranslationController and 3 to OemHomeFragment. Every other value, such as 4, 7 or
        // -1, reaches DefaultFeaturedContentRepository. A target whose type does not match its
        // index throws ClassCastException at the first update.
        switch (this.dispatchIndex) {
            case 0:
                DefaultCoBrandingConfigurationRepository.onHotzoneChanged((DefaultCoBrandingConfigurationRepository) this.target, (Pair) obj);
                return;
            case 1:
                ((HotSpotFloatingButton) this.target).initResource((Pair) obj);
                return;
            case 2:
                TranslationController.onHotzoneChanged((TranslationController) this.target, (Pair) obj);
                return;
            case 3:
                OemHomeFragment.onHotzoneChanged((OemHomeFragment) this.target, (Pair) obj);
                return;
            default:
                DefaultFeaturedContentRepository.onHotzoneChanged((DefaultFeaturedContentRepository) this.target, (Pair) obj);
                return;
        }
    }
}
