/*
 * Serves as both a pages selection listener and a link click listener for one view holder, casting
 * the stored holder to the type each callback's handler needs.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod;
import com.evsanor.dravino.android.view.PagesView;
import com.evsanor.dravino.android.view.ViewHolderCleanable;

import java.util.Set;

public final class PagesEventForwarder implements PagesView.Listener, CustomLinkMovementMethod.OnLinkClickedListener {
    /**
     * Link clicks need a CommentViewHolder and selection changes need a PagesWidgetViewHolder. An
     * instance therefore works only for the callback that matches its holder, and the other
     * callback throws ClassCastException.
     */
    public final ViewHolderCleanable cleanable;

    public PagesEventForwarder(ViewHolderCleanable viewHolderCleanable) {
        this.cleanable = viewHolderCleanable;
    }

    public void onLinkClicked(String link) {
        CommentThreadAdapter.CommentViewHolder.onLinkClick((CommentThreadAdapter.CommentViewHolder) this.cleanable, link);
    }

    public void onSelectionChanged(Set set) {
        BookmarkCollectionsAdapter.PagesWidgetViewHolder.onPagesSelectionChanged((BookmarkCollectionsAdapter.PagesWidgetViewHolder) this.cleanable, set);
    }
}
