/*
 * Acts as both click listener and bind callback for list rows in the smart popup, holding the
 * article the popup concerns and an owner object. On a click, kind selects which row action runs
 * on SmartPopupWindow. On bind, the owner is treated as a vote list item whose vote view is filled
 * for the article.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.view.listview.CommonListItem;

public final class SmartPopupItemListener implements CommonListItem.ItemOnClickListener, CommonListItem.OnItemBind {
    public final Article article;

    public final int kind;

    /**
     * Its required type depends on use: bind casts it to SmartPopupWindow.VoteListItem and onClick
     * casts it to SmartPopupWindow. An instance built for one use throws ClassCastException if
     * used for the other.
     */
    public final Object owner;

    public SmartPopupItemListener(Object obj, Article article, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.article = article;
    }

    @Override
    public void bind(View view) {
        SmartPopupWindow.VoteListItem.bindVoteView((SmartPopupWindow.VoteListItem) this.owner, this.article, view);
    }

    @Override
    public void onClick(View view, CommonListItem item, int position) {
        // Kinds 0 to 5 are vote, text, follow, comments, translate and listen; any other value
        // runs copy.
        switch (this.kind) {
            case 0:
                SmartPopupWindow.onVoteItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            case 1:
                SmartPopupWindow.onTextViewItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            case 2:
                SmartPopupWindow.onFollowItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            case 3:
                SmartPopupWindow.onCommentsItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            case 4:
                SmartPopupWindow.onTranslateItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            case 5:
                SmartPopupWindow.onListenItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
            default:
                SmartPopupWindow.onCopyItemClicked((SmartPopupWindow) this.owner, this.article, view, item, position);
                return;
        }
    }
}
