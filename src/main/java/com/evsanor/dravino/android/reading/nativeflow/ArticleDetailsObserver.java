/*
 * Observes lifecycle-aware data for the article screen and forwards each emitted value to
 * ArticleDetailsView. Kind decides whether the value is a follow event, a font setting change or a
 * paywall config resource.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;

public final class ArticleDetailsObserver implements Observer {
    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsObserver(ArticleDetailsView articleDetailsView, int kind) {
        this.kind = kind;
        this.view = articleDetailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast without a check, so each observer must be attached to a source whose
        // item type matches its kind. Any kind other than 0 or 1 is treated as paywall config.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onUserFollowed(this.view, (UserFollowedEvent) obj);
                return;
            case 1:
                ArticleDetailsView.onFontSettingChanged(this.view, (ArticleFontSizeManager.FontSettingChangedEvent) obj);
                return;
            default:
                ArticleDetailsView.onPaywallConfigChanged(this.view, (Resource) obj);
                return;
        }
    }
}
