/*
 * Consumes reactive values for one view. Opcode 0 passes a String, together with the view, to
 * PageIndex.postInvalidateView. Any other opcode casts the view to NewspaperViewNavigationPanel
 * and hands it a loaded Resource.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

import com.evsanor.dravino.android.core.Resource;

import io.reactivex.functions.Consumer;

public final class ViewResourceConsumer implements Consumer {
    public final View view;
    public final int opcode;

    public ViewResourceConsumer(View view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        switch (opcode) {
            case 0:
                PageIndex.postInvalidateView(view, (String) value);
                break;
            default:
                NewspaperViewNavigationPanel
                        .onDateResourceLoaded(
                                (NewspaperViewNavigationPanel) view,
                                (Resource) value
                        );
        }
    }
}
