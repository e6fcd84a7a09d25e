package com.evsanor.dravino.android.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts mSpace between the items of a horizontal list: every item but the first gets it before
 * itself (on the left, or on the right in a right-to-left layout).
 */
public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public HorizontalSpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = mSpace;
            } else {
                outRect.left = mSpace;
            }
        }
    }
}
