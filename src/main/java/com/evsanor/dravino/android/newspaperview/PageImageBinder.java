/*
 * Lets one owner act in two roles: when a bitmap loads it asks the owner, as a BaseRenderView, to
 * redraw, and as a completable source it loads zoom background parts for the owner as a
 * PageDisplayImage.
 */
package com.evsanor.dravino.android.newspaperview;

import com.evsanor.dravino.android.core.graphics.PageCellsManager;

public final class PageImageBinder
        implements io.reactivex.e_2,
        PageCellsManager.OnBitmapLoadedListener {

    public final Object owner;

    public PageImageBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded() {
        ((BaseRenderView) owner).postInvalidate();
    }

    @Override
    public void subscribe(io.reactivex.c_2 emitter) {
        BaseRenderView.PageDisplayImage.loadZoomBackgroundParts(
                (BaseRenderView.PageDisplayImage) owner,
                (io.reactivex.internal.operators.completable.f_2) emitter
        );
    }
}
