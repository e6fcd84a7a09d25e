/*
 * Click listener that opens the article shown on a card by delegating to one of three static open
 * methods on view holder classes. Each instance carries the flow listener and the card, so the
 * same class can be attached to video and bookmark cards. The clicked view is passed through
 * unchanged.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkOneImageViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkViewHolder;

// Opens the article of the card through the view holder selected by kind.
public final class ArticleCardClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowListener listener;
    public final ArticleCardView articleCardView;

    /**
     * The argument order differs from the field order: listener, then card, then kind.
     */
    public ArticleCardClickListener(FlowListener flowListener, ArticleCardView articleCardView, int i) {
        this.kind = i;
        this.listener = flowListener;
        this.articleCardView = articleCardView;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoArticleViewHolder.openSingleArticle(this.listener, this.articleCardView, view);
                return;
            case 1:
                BookmarkOneImageViewHolder.openArticle(this.listener, this.articleCardView, view);
                return;
            // Any kind other than 0 or 1 opens the article through BookmarkViewHolder.
            default:
                BookmarkViewHolder.openArticle(this.listener, this.articleCardView, view);
                return;
        }
    }
}
