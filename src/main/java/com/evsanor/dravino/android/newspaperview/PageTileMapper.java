/*
 * Serves one PDF page display in two reactive roles. As a mapping function it turns each TileState
 * into whatever observeTileState returns, and as a stream source it hands each new emitter to
 * onSubscriberCreated.
 */
package com.evsanor.dravino.android.newspaperview;

import io.reactivex.functions.Function;

public final class PageTileMapper
        implements Function, io.reactivex.k_2 {

    public final BaseRenderView.PageDisplayPDF pageDisplay;

    public PageTileMapper(BaseRenderView.PageDisplayPDF pageDisplay) {
        this.pageDisplay = pageDisplay;
    }

    @Override
    public Object apply(Object value) {
        return BaseRenderView.PageDisplayPDF
                .observeTileState(pageDisplay, (BaseRenderView.TileState) value);
    }

    @Override
    public void subscribe(io.reactivex.j_2 emitter) {
        BaseRenderView.PageDisplayPDF.onSubscriberCreated(
                pageDisplay, (io.reactivex.internal.operators.flowable.k_2) emitter
        );
    }
}
