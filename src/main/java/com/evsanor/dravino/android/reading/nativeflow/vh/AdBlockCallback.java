/*
 * Forwards one RxJava result to AdBlockViewHolder. The index given at construction picks the
 * handler: 0 passes an Optional to onNewspaperUpdated, and any other value passes a Throwable to
 * onNewspaperError.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import com.evsanor.dravino.android.core.Optional;

import io.reactivex.functions.Consumer;

public final class AdBlockCallback implements Consumer {
    public final int caseIndex;
    public final AdBlockViewHolder holder;

    public AdBlockCallback(AdBlockViewHolder holder, int index) {
        caseIndex=index;
        this.holder=holder;
    }

    @Override
    public final void accept(Object arg0) throws Exception {
        // The argument's runtime type must match the index, or the cast throws ClassCastException.
        switch(caseIndex) {
            case 0:
                holder.onNewspaperUpdated((Optional) arg0);
                break;
            default:
                holder.onNewspaperError((Throwable) arg0);
                break;
        }
    }
}
