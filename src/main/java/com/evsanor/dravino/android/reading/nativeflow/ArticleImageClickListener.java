/*
 * Forwards a click on an article image to ArticleDetailsView with the Image it was built with.
 * Kind 0 means an inline image, 1 the top image, and any other value the top video.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Image;

public final class ArticleImageClickListener implements View.OnClickListener {
    /**
     * Passed unchanged to every handler, including the top video handler, which therefore receives
     * an Image too.
     */
    public final Image image;

    public final int kind;

    public final ArticleDetailsView view;

    public ArticleImageClickListener(ArticleDetailsView articleDetailsView, Image image, int kind) {
        this.kind = kind;
        this.view = articleDetailsView;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onInlineImageClicked(this.view, this.image, view);
                return;
            case 1:
                ArticleDetailsView.onTopImageTapped(this.view, this.image, view);
                return;
            default:
                ArticleDetailsView.onTopVideoTapped(this.view, this.image, view);
                return;
        }
    }
}
