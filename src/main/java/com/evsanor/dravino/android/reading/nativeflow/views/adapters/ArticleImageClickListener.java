/*
 * Adapts ArticleImages.Listener so that every image click goes unchanged to
 * CommentThreadAdapter.CommentViewHolder.onVideoClick with the clicked image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.simple.ArticleImages;

public final class ArticleImageClickListener implements ArticleImages.Listener {
    public final void onImageClick(Image image) {
        CommentThreadAdapter.CommentViewHolder.onVideoClick(image);
    }
}
