/*
 * Routes a view click to one of four static handlers on ArticleToolsBlock, chosen by the type code
 * given at construction, passing the stored target and the clicked view.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.view.View;

public final class ArticleToolsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ArticleToolsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 2 cast the target to ArticleToolsBlock.Listener; any other value casts it to
        // ArticleToolsBlock, so a mismatched pair fails with ClassCastException only when clicked.
        switch (type) {
            case 0:
                ArticleToolsBlock.onClick((ArticleToolsBlock.Listener) target, view);
                return;
            case 1:
                ArticleToolsBlock.performClick((ArticleToolsBlock.Listener) target, view);
                return;
            case 2:
                ArticleToolsBlock.handleClick((ArticleToolsBlock.Listener) target, view);
                return;
            default:
                ArticleToolsBlock.onBlockClick((ArticleToolsBlock) target, view);
                return;
        }
    }
}
