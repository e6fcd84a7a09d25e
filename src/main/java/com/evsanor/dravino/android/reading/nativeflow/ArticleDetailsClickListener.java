/*
 * Routes a click on a view in the article details screen to one of nine static handlers on
 * ArticleDetailsView, picked by the kind code given at construction. Each button gets its own
 * instance holding the screen and its code, and both the screen and the clicked view are passed on
 * to the handler.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

public final class ArticleDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsClickListener(ArticleDetailsView articleDetailsView, int kind) {
        this.kind = kind;
        this.view = articleDetailsView;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 7 each return after their handler. Any other value, for example 8 or -1,
        // breaks out of the switch and reaches the translation handler below.
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onPaywallButtonClicked(this.view, view);
                return;
            case 1:
                ArticleDetailsView.onNavigationTapped(this.view, view);
                return;
            case 2:
                ArticleDetailsView.onShowOriginalTapped(this.view, view);
                return;
            case 3:
                ArticleDetailsView.onLoginPopupClicked(this.view, view);
                return;
            case 4:
                ArticleDetailsView.onTrialButtonClicked(this.view, view);
                return;
            case 5:
                ArticleDetailsView.onTranslationDisclaimerClicked(this.view, view);
                return;
            case 6:
                ArticleDetailsView.onCommentsViewClicked(this.view, view);
                return;
            case 7:
                ArticleDetailsView.onCommentsTapped(this.view, view);
                return;
            default:
                break;
        }
        ArticleDetailsView.onTranslationTapped(this.view, view);
    }
}
