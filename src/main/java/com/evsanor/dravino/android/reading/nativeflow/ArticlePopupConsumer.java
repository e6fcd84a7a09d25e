/*
 * Receives the outcome of loading smart popup action settings and hands it to
 * ArticlePopupPresenter, together with the article, anchor view, offsets and orientation flag
 * captured when the consumer was built. A success consumer uses kind 0 and an error consumer any
 * other kind, so the presenter gets the same placement data on either path.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;

import io.reactivex.functions.Consumer;

public final class ArticlePopupConsumer implements Consumer {
    public final Article article;
    public final View anchor;
    public final int kind;
    public final boolean landPortrait;
    public final int offsetX;
    public final int offsetY;
    public final ArticlePopupPresenter presenter;

    public ArticlePopupConsumer(ArticlePopupPresenter articlePopupPresenter, Article article, View view, int offsetX, int offsetY, boolean landPortrait, int kind) {
        this.kind = kind;
        this.presenter = articlePopupPresenter;
        this.article = article;
        this.anchor = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.landPortrait = landPortrait;
    }

    @Override
    public final void accept(Object t) {
        // Kind 0 casts the item to SmartPopupActionsConfig and others cast it to Throwable. Each
        // consumer must therefore be subscribed in the slot that matches its kind.
        switch (this.kind) {
            case 0:
                ArticlePopupPresenter.onPopupActionsConfigLoaded(this.presenter, this.article, this.anchor, this.offsetX, this.offsetY, this.landPortrait, (SmartPopupActionsConfig) t);
                return;
            default:
                ArticlePopupPresenter.onPopupActionsConfigError(this.presenter, this.article, this.anchor, this.offsetX, this.offsetY, this.landPortrait, (Throwable) t);
                return;
        }
    }
}
