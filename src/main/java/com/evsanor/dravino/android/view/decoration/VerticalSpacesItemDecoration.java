/*
 * Adds vertical spacing between RecyclerView items: a bottom gap below each item and an optional
 * top gap on the first item or first row. The first-item gap is skipped for grids, while the top
 * offset covers a whole first grid row.
 */
package com.evsanor.dravino.android.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VerticalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private boolean mAddSpaceToFirstItem;
    private int mTopOffset;
    /**
     * Views are matched by their exact runtime class through equals, so subclasses of a listed
     * class still get the bottom gap.
     */
    private List<Class> ignoredClasses = new ArrayList<>();

    public VerticalSpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!ignoredClasses.contains(view.getClass())) {
            outRect.bottom = mSpace;
        }
        int position = parent.getChildLayoutPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // When the first-item gap applies, the else branch is skipped, so position 0 gets mSpace
        // rather than mTopOffset; for example, with spanCount 3 the top offset covers positions 0
        // to 2.
        if (this.mAddSpaceToFirstItem && position == 0 && !(layoutManager instanceof GridLayoutManager)) {
            outRect.top = this.mSpace;
        } else if (this.mTopOffset != 0 && position < (layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1)) {
            outRect.top = this.mTopOffset;
        }
    }

    /**
     * Replaces the list rather than adding to it; it must not be null, because getItemOffsets
     * calls contains on it.
     */
    public void setIgnoredClasses(List<Class> ignoredClasses) {
        this.ignoredClasses = ignoredClasses;
    }

    public void setTopOffset(int offset) {
        this.mTopOffset = offset;
    }

    public VerticalSpacesItemDecoration(int space, boolean addSpaceToFirstItem) {
        this.mSpace = space;
        this.mAddSpaceToFirstItem = addSpaceToFirstItem;
    }

    public VerticalSpacesItemDecoration(int space, boolean addSpaceToFirstItem, int topOffset) {
        this.mSpace = space;
        this.mAddSpaceToFirstItem = addSpaceToFirstItem;
        this.mTopOffset = topOffset;
    }
}
