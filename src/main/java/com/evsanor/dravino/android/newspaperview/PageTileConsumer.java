/*
 * Receives values from reactive tile streams for one PDF page display. Opcode 0 treats each value
 * as a TileState being subscribed, and any other opcode treats it as a Boolean preload result, so
 * the stream's element type must match the opcode.
 */
package com.evsanor.dravino.android.newspaperview;

import io.reactivex.functions.Consumer;

public final class PageTileConsumer implements Consumer {
    public final BaseRenderView.PageDisplayPDF pageDisplay;
    public final int opcode;

    public PageTileConsumer(BaseRenderView.PageDisplayPDF pageDisplay, int i) {
        this.opcode = i;
        this.pageDisplay = pageDisplay;
    }

    @Override
    public final void accept(Object value) {
        switch (opcode) {
            case 0:
                BaseRenderView.PageDisplayPDF.onTileStateSubscribed(
                        pageDisplay,
                        (BaseRenderView.TileState) value
                );
                break;
            default:
                BaseRenderView.PageDisplayPDF.onTilePreloaded(
                        pageDisplay, (Boolean) value
                );
        }
    }
}
