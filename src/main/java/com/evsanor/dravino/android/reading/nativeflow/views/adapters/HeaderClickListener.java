/*
 * Click listener bound to one HeaderViewHolder. It sends the click to the header's up-vote handler
 * when kind is 0 and to its down-vote handler for any other kind.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Handed to the static handler as the holder to act on.
     */
    public final CommentThreadAdapter.HeaderViewHolder holder;

    public HeaderClickListener(CommentThreadAdapter.HeaderViewHolder headerViewHolder, int kind) {
        this.kind = kind;
        this.holder = headerViewHolder;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommentThreadAdapter.HeaderViewHolder.onVoteUpClick(this.holder, view);
                return;
            default:
                CommentThreadAdapter.HeaderViewHolder.onVoteDownClick(this.holder, view);
                return;
        }
    }
}
