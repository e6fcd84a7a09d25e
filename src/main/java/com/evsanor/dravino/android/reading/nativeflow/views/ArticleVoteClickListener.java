/*
 * Turns a tap on a vote control into a static ArticleVotePresenter call that gets the presenter,
 * the article, the shared CompositeDisposable and the tapped view. The handler can therefore act
 * on that article and add its subscriptions to the caller's disposable.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import io.reactivex.disposables.CompositeDisposable;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;

public final class ArticleVoteClickListener implements View.OnClickListener {
    public final int type;
    public final ArticleVotePresenter presenter;
    public final Article article;
    public final CompositeDisposable disposable;

    public ArticleVoteClickListener(ArticleVotePresenter articleVotePresenter, Article article,
            CompositeDisposable disposable, int type) {
        this.type = type;
        this.presenter = articleVotePresenter;
        this.article = article;
        this.disposable = disposable;
    }

    @Override
    public final void onClick(View it) {
        // Only type 0 means vote up; any other code, not just 1, votes down.
        switch (type) {
            case 0:
                ArticleVotePresenter.onVoteUpClick(presenter, article, disposable, it);
                return;
            default:
                ArticleVotePresenter.onVoteDownClick(presenter, article, disposable, it);
                return;
        }
    }
}
