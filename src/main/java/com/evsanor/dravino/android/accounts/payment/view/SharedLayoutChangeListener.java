package com.evsanor.dravino.android.accounts.payment.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.hotzone.ui.HotzonePopupPresenter;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment;

/**
 * One layout listener shared by three owners. The kind value decides how target and view are cast.
 */
public final class SharedLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public SharedLayoutChangeListener(View view, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.view = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Kind 0 needs an EditTextSpinner target and kind 1 a HotzonePopupPresenter. Any other
        // kind needs a PublicationsHubFragment target and a RecyclerView view, or the casts throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                EditTextSpinner.handleLayoutChange((EditTextSpinner) this.target, this.view, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                HotzonePopupPresenter.onLayoutChanged((HotzonePopupPresenter) this.target, this.view, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                PublicationsHubFragment.onPublicationsLayoutChange((PublicationsHubFragment) this.target, (RecyclerView) this.view, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
