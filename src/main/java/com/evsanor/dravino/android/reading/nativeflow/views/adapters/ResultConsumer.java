/*
 * RxJava consumer that delivers a value to one of two targets by kind: a Bitmap becomes a new page
 * set holder's thumbnail, or a Throwable is reported as a FlowAdapter load error.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
        // Kind 0 needs a NewPageSetViewHolder target; every other kind needs a FlowAdapter.
        switch (this.kind) {
            case 0:
                BookmarkCollectionsAdapter.NewPageSetViewHolder.showThumbnail((BookmarkCollectionsAdapter.NewPageSetViewHolder) this.target, (Bitmap) value);
                return;
            default:
                FlowAdapter.onLoadError((FlowAdapter) this.target, (Throwable) value);
                return;
        }
    }
}
