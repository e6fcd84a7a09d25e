/*
 * Routes a view click to one of two CommentViewHolder handlers, chosen by kind, and casts the
 * untyped target and clickable values to the types that handler expects.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.os.Handler;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.model.Comment;

public final class CommentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object clickable;

    public CommentClickListener(int kind, Object target, Object clickable) {
        this.kind = kind;
        this.target = target;
        this.clickable = clickable;
    }

    public final void onClick(View view) {
        // Kind 0 needs a CommentViewHolder and a String; any other kind needs a Handler and a
        // Comment. A mismatch fails with ClassCastException only when the view is clicked.
        switch (this.kind) {
            case 0:
                CommentThreadAdapter.CommentViewHolder.onShowFullText((CommentThreadAdapter.CommentViewHolder) this.target, (String) this.clickable, view);
                return;
            default:
                CommentThreadAdapter.CommentViewHolder.onReplyClick((Handler) this.target, (Comment) this.clickable, view);
                return;
        }
    }
}
