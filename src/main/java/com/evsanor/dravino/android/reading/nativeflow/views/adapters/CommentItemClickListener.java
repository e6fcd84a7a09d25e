/*
 * Routes a comment vote click to CommentViewHolder's up-vote or down-vote handler, passing the
 * stored comment, handler and item position along with the clicked view.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.os.Handler;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.model.Comment;

public final class CommentItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Comment comment;
    public final Handler handler;
    public final int position;

    /**
     * Arguments arrive as comment, handler, position, kind, which is not field order, so callers
     * must keep kind last.
     */
    public CommentItemClickListener(Comment comment, Handler handler, int position, int kind) {
        this.kind = kind;
        this.comment = comment;
        this.handler = handler;
        this.position = position;
    }

    public final void onClick(View view) {
        // Kind 0 votes up; every other value votes down.
        switch (this.kind) {
            case 0:
                CommentThreadAdapter.CommentViewHolder.onVoteUpClick(this.comment, this.handler, this.position, view);
                return;
            default:
                CommentThreadAdapter.CommentViewHolder.onVoteDownClick(this.comment, this.handler, this.position, view);
                return;
        }
    }
}
