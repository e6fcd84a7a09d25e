/*
 * One click listener class serves six article actions. The index given at construction picks the
 * static handler that onClick calls, and that handler gets the stored FlowListener, the article
 * and the clicked view. Indexes 0 to 3 go to ArticleViewHelper for comments, share, bookmark and
 * more.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;

public final class ArticleClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Article article;
    public final FlowListener listener;

    public ArticleClickListener(FlowListener listener, Article article, int index) {
        caseIndex=index;
        this.listener=listener;
        this.article=article;
    }

    @Override
    public final void onClick(View arg0) {
        switch(caseIndex) {
            case 0:
                ArticleViewHelper.onCommentsClick(listener, article, arg0);
                break;
            case 1:
                ArticleViewHelper.onShareClick(listener, article, arg0);
                break;
            case 2:
                ArticleViewHelper.onBookmarkClick(listener, article, arg0);
                break;
            case 3:
                ArticleViewHelper.onMoreClick(listener, article, arg0);
                break;
            // Index 4 goes to the source handler on ArticleViewHolder.
            case 4:
                ArticleViewHolder.onSourceClick(listener, article, arg0);
                break;
            // Index 5 and any other value, negatives included, fall through to the plain article
            // click, so a wrong index still opens the article.
            default:
                ArticleViewHolder.onArticleClick(listener, article, arg0);
                break;
        }
    }
}
