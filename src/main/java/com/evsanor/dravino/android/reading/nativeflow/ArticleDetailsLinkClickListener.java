/*
 * Sends a click on a link-like element of the article screen to a handler on ArticleDetailsView,
 * along with a payload stored at construction; kind picks both the handler and the payload type.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.RelatedLink;

public final class ArticleDetailsLinkClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The runtime type must match kind: a String for 0, a RelatedLink for 1, and an ArticleVideo
     * for any other value. A mismatch throws ClassCastException when the click happens.
     */
    public final Object data;

    public final ArticleDetailsView view;

    public ArticleDetailsLinkClickListener(ArticleDetailsView articleDetailsView, Object obj, int kind) {
        this.kind = kind;
        this.view = articleDetailsView;
        this.data = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onFollowCtaClicked(this.view, (String) this.data, view);
                return;
            case 1:
                ArticleDetailsView.onReadMoreClicked(this.view, (RelatedLink) this.data, view);
                return;
            default:
                ArticleDetailsView.onInlineVideoClicked(this.view, (ArticleVideo) this.data, view);
                return;
        }
    }
}
