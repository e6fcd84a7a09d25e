/*
 * Receives HotzoneController updates and forwards each one, with an anchor view captured at
 * construction, to either PublicationDetailsFragment or PublicationsListFragment. Each constructor
 * overload sets kind itself: the details overload sets 0 and the list overload sets 1. That
 * pairing is what makes the cast in accept succeed.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.util.Pair;
import android.view.View;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.fragment.BaseFragment;

public final class HotzoneObserverAdapter implements HotzoneController.HotzoneObserver {
    public final View anchor;

    public final int kind;
    /**
     * Holds the fragment that built this observer. It is typed as BaseFragment so that both
     * overloads can share it.
     */
    public final BaseFragment requireShow;

    public HotzoneObserverAdapter(PublicationDetailsFragment publicationDetailsFragment, View view) {
        this.kind = 0;
        this.anchor = view;
        this.requireShow = publicationDetailsFragment;
    }

    /**
     * Each update is cast to android.util.Pair, so any other update type throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.requireShow;
                Pair pair = (Pair) obj;
                // The two helpers take their arguments in different orders: the details helper
                // takes the view first, the list helper takes the fragment first.
                PublicationDetailsFragment.updateHotspotBanner(this.anchor, publicationDetailsFragment, pair);
                return;
            default:
                View view = this.anchor;
                Pair pair2 = (Pair) obj;
                PublicationsListFragment.onHotspotStatusChanged((PublicationsListFragment) this.requireShow, view, pair2);
                return;
        }
    }

    public HotzoneObserverAdapter(PublicationsListFragment publicationsListFragment, View view) {
        this.kind = 1;
        this.requireShow = publicationsListFragment;
        this.anchor = view;
    }
}
