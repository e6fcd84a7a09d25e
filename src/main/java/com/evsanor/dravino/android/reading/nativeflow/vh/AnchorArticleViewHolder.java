/*
 * Article card for the home-feed anchor slot that adds a related-stories strip below the regular
 * article view. It reuses the parent's binding and parallax and extends each to the strip. The
 * strip is filled only when the reading settings turn on similar articles; otherwise it is hidden.
 * Its taps go to the flow listener as single-article opens and full context menus.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;

import pdfdownload.PdfDocumentController;

public class AnchorArticleViewHolder extends ArticleViewHolder {

    private RelatedStoriesView mRelatedStoriesView;

    private AnchorArticleViewHolder(View itemView) {
        super(itemView);

        // The lookup may return null if the inflated layout lacks the view; bind checks for that
        // before touching the strip.
        mRelatedStoriesView = itemView.findViewById(R.id.related_stories);
    }

    public static AnchorArticleViewHolder create(ViewGroup parent) {
        View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_anchor, parent, false);
        return new AnchorArticleViewHolder(articleView);
    }

    @Override
    public void applyParallaxEffect(int off) {
        super.applyParallaxEffect(off);
        mRelatedStoriesView.applyParallaxEffect(off);
    }

    @Override
    public void bind(@NonNull Service service, @NonNull ArticleCardView data, @NonNull FlowListener listener, PdfDocumentController pdfDocumentController, @NonNull ArticlePreviewLayoutManager layoutManager, @NonNull FlowMode mode) {
        // The parent bind runs first, so the article card is filled even when the strip is missing
        // or switched off.
        super.bind(service, data, listener, pdfDocumentController, layoutManager, mode);

        if(mRelatedStoriesView == null) return;

        // The setting is read on every bind, so a change takes effect the next time a card is
        // bound. The strip gets the layout manager's maximum width.
        if(ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().getShowSimilarArticle()) {
            mRelatedStoriesView.bind(data.getArticle().getRelatedArticles(), layoutManager.maxWidth, new RelatedStoriesView.Listener() {
                @Override
                public void showArticle(Article article) {
                    listener.showSingleArticle(article);
                }

                @Override
                public void showContextMenu(Article article, View anchor) {
                    listener.showFullContextMenu(article, anchor);
                }
            });
        } else {
            mRelatedStoriesView.setVisibility(View.GONE);
        }
    }
}
