package com.evsanor.dravino.android.reading.nativeflow.views;

import android.net.Uri;
import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage;
import com.evsanor.dravino.android.thumbnail.NewspapersThumbnailViewHolder;

/**
 * One listener class shared by several views. The type picks the handler and fixes which classes
 * target and argument must be.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public FunctionClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        // Casts happen at click time, so a wrong pairing fails only when tapped. Any type above 3,
        // such as the 4 used by SocialNetworksView, opens the argument as a Uri.
        switch (type) {
            case 0:
                NewspaperListView.MyAdapter.onThumbnailClick((NewspaperListView.MyAdapter) target,
                        (NewspapersThumbnailViewHolder) argument, it);
                return;
            case 1:
                ArticleToolsBlock.onListenerClick((ArticleToolsBlock) target, (ArticleToolsBlock.Listener) argument, it);
                return;
            case 2:
                PageSetView.openNewspaperFromPage((PageSetView) target, (BookmarkedPage) argument, it);
                return;
            case 3:
                {
                    Article article = (Article) argument;
                    RelatedStoriesView.onStoryClick((RelatedStoriesView.Listener) target, article, it);
                    return;
                }
            default:
                SocialNetworksView.invokeViewUriClick((SocialNetworksView) target, (Uri) argument, it);
                return;
        }
    }
}
