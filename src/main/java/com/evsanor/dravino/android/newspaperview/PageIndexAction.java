/*
 * Runs one of two follow-up actions: opcode 0 tells the PageIndex target its loaded list changed,
 * and any other opcode asks the target, as a BaseRenderView, to redraw.
 */
package com.evsanor.dravino.android.newspaperview;

import io.reactivex.functions.Action;

public final class PageIndexAction
        implements Action {

    public final Object target;
    public final int opcode;

    public PageIndexAction(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                PageIndex.notifyLoadedListChanged((PageIndex) target);
                break;
            default:
                ((BaseRenderView) target).postInvalidate();
        }
    }
}
