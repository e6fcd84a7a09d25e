/*
 * Delivers the result of translating an article back to ArticleDetailsView, together with the
 * Translation the request was made for.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;

import io.reactivex.functions.Consumer;

public final class ArticleTranslationConsumer implements Consumer {
    public final int kind;

    public final TranslationLanguages.Translation translation;

    public final ArticleDetailsView view;

    public ArticleTranslationConsumer(ArticleDetailsView articleDetailsView, TranslationLanguages.Translation translation, int kind) {
        this.kind = kind;
        this.view = articleDetailsView;
        this.translation = translation;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects the translated Article and any other kind the failure Throwable, so the
        // kinds fit the success and error slots of a subscription.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onTranslated(this.view, this.translation, (Article) obj);
                return;
            default:
                ArticleDetailsView.onTranslationFailed(this.view, this.translation, (Throwable) obj);
                return;
        }
    }
}
