/*
 * Delivers the outcome of a page-set request back to PageSetViewHolder. It carries the page set,
 * listener and layout manager captured at subscribe time, so the holder can finish binding later.
 * Index 0 handles the issue-info JSON, and any other index handles the error.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.functions.Consumer;

public final class PageSetCallback implements Consumer {
    public final int caseIndex;
    public final BookmarkedPageSet set;
    public final FlowListener listener;
    public final ArticlePreviewLayoutManager manager;
    public final PageSetViewHolder holder;

    /**
     * The captured values are fixed per callback, so a result that arrives late still binds the
     * page set it was created for.
     */
    public PageSetCallback(PageSetViewHolder holder, BookmarkedPageSet pageSet, FlowListener flowListener, ArticlePreviewLayoutManager layoutManager, int index) {
        caseIndex=index;
        this.holder=holder;
        set=pageSet;
        listener=flowListener;
        manager=layoutManager;
    }

    @Override
    public final void accept(Object result) throws Exception {
        switch(caseIndex) {
            case 0:
                // The success path expects the issue-info JSON, from which the holder reads the
                // reading direction.
                holder.bindFromElement(set, listener, manager, (JsonElement) result);
                break;
            default:
                // The error path still binds the page set, just without the direction read from
                // the server.
                holder.bindAfterError(set, listener, manager, (Throwable) result);
                break;
        }
    }
}
