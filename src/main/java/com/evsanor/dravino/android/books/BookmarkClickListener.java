/*
 * Forwards a click either to the fragment's series-list opener or to a collection view holder's
 * edit handler. Both targets are held as untyped objects, and their real types depend on id.
 */
package com.evsanor.dravino.android.books;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;

// Routes a click to the series list or the collection editor, chosen by id.
public final class BookmarkClickListener implements View.OnClickListener {
    public final Object source;
    public final int id;
    public final Object target;
    public final int index;

    /**
     * The argument order differs from the field order: the index is the second argument and the id
     * the last.
     */
    public BookmarkClickListener(Object obj, int i, Object obj2, int i2) {
        this.id = i2;
        this.source = obj;
        this.index = i;
        this.target = obj2;
    }

    public final void onClick(View view) {
        // Id 0 casts source to String and target to BookDetailsFragment. Any other id casts source
        // to the view holder and target to Collection, so a mismatched pair throws
        // ClassCastException on click.
        switch (this.id) {
            case 0:
                BookDetailsFragment.openSeriesList((String) this.source, this.index, (BookDetailsFragment) this.target, view);
                return;
            default:
                BookmarkCollectionsAdapter.CollectionViewHolder.onEditClicked((BookmarkCollectionsAdapter.CollectionViewHolder) this.source, this.index, (Collection) this.target, view);
                return;
        }
    }
}
