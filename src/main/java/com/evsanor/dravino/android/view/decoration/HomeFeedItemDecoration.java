/*
 * Adds horizontal spacing around home feed cells in a RecyclerView and can set padding on a single
 * cell's own view. Views tagged with the placeholder key get zero left and right offsets and
 * nothing else. Views tagged with the single-cell key get their own padding set, based on which
 * side they sit. Column offsets are added only when more than one column was given. Cells are
 * counted after the leading fixed items and sized so the outer edges and every gap between cells
 * come out equal.
 */
package com.evsanor.dravino.android.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

public class HomeFeedItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by all instances and read only for the single-cell padding, never for the column
     * offsets.
     */
    private static final int OFFSET = GlobalConfiguration.getDimensionSize(16);
    /**
     * Stays 0 with the no-argument constructor, so such an instance never applies column offsets.
     */
    private int columnCount = 0;
    private int fixedItemsCount = 0;

    public HomeFeedItemDecoration() {
        // do nothing;
    }

    public HomeFeedItemDecoration(int columnCount, int fixedItemsCount) {
        this.columnCount = columnCount;
        this.fixedItemsCount = fixedItemsCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Placeholder views return right after clearing left and right, so they skip both the
        // single-cell padding and the column offsets.
        Object showPlaceHolder = view.getTag(R.string.home_feed_show_placeholder);
        if (showPlaceHolder != null) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        // if single cell we add some padding
        if (view.getTag(R.string.home_feed_single_cell_is_left) != null) {
            // The tag must hold a Boolean, or the cast throws; a left cell gets the full OFFSET on
            // its left and half on its right, and a right cell the reverse.
            boolean isLeft = (Boolean) view.getTag(R.string.home_feed_single_cell_is_left);
            int leftPadding = !isLeft ? (OFFSET / 2) : OFFSET;
            int rightPadding = isLeft ? OFFSET / 2 : OFFSET;
            // This pads the view itself rather than the decoration rect, so it adds to whatever
            // column offsets follow.
            view.setPadding(leftPadding, OFFSET, rightPadding, OFFSET);
        }
        // Adapter position can be NO_POSITION (-1), which fails the fixed-item check below
        // whenever fixedItemsCount is 0 or more, so no column offsets are applied.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (columnCount > 1) {
            applyMultiColumnPadding(outRect, view, childAdapterPosition);
        }
    }

    private void applyMultiColumnPadding(@NonNull Rect outRect, @NonNull View view, int childAdapterPosition) {
        int largePadding = view.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_item_padding_tablet);
        // Column slot counted after the fixed items, e.g. columnCount 2 and fixedItemsCount 1:
        // position 1 gives (1-1+1)%2 = 1 (left) and position 2 gives 0 (right).
        boolean leftCell = ((childAdapterPosition-fixedItemsCount+1) % columnCount) == 1;
        boolean rightCell = ((childAdapterPosition-fixedItemsCount+1) % columnCount) == 0;
        if (childAdapterPosition > fixedItemsCount - 1) { // fixed items get no column padding
            // The sides are split so each gap between cells equals the outer edges: with padding
            // 24, the left cell takes 24 and 12, the right cell 12 and 24, giving a gap of 12 + 12
            // = 24.
            if (columnCount == 2) {
                if (rightCell) { //columnCount 2 means only 2 positions for padding
                    outRect.left = largePadding / 2;
                    outRect.right = largePadding;
                } else if (leftCell) {
                    outRect.left = largePadding;
                    outRect.right = largePadding / 2;
                }
            } else if (columnCount == 3) {
                if (rightCell) {
                    outRect.left = largePadding / 3;
                    outRect.right = largePadding;
                } else if (leftCell) {
                    outRect.left = largePadding;
                    outRect.right = largePadding / 3;
                } else {
                    outRect.right = outRect.left = largePadding * 2 / 3;
                }
            } else {
                // Any column count other than 2 or 3 gets no horizontal offset.
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

}
