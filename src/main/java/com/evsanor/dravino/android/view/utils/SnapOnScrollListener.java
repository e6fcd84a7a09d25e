/*
 * Tracks which RecyclerView item a SnapHelper has snapped to and reports each change to a listener
 * as a pair of previous and new positions. The snap view is looked up either on every scroll or
 * only when scrolling settles to idle, depending on mBehavior, which the constructor sets to the
 * idle mode. An adapter observer shifts the stored position when items are inserted at the front,
 * so a pure insertion is not reported as a snap change.
 */
package com.evsanor.dravino.android.view.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    private OnSnapPositionChangeListener mOnSnapPositionChangeListener;
    private SnapHelper mSnapHelper;
    /**
     * Last known snapped adapter position; it starts at the constructor's snapTo value and may
     * become -1 when no snap view can be found.
     */
    private int mSnapPosition;
    private SnapOnScrollListener.Behavior mBehavior;

    public enum Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public SnapOnScrollListener(SnapHelper snapHelper, int snapTo, RecyclerView.Adapter adapter, OnSnapPositionChangeListener onSnapPositionChangeListener) {
        this.mBehavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE;
        this.mSnapHelper = snapHelper;
        this.mOnSnapPositionChangeListener = onSnapPositionChangeListener;
        this.mSnapPosition = snapTo;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only inserts at index 0 move the current item; for example a snap position of 3
                // with 2 items inserted at 0 becomes 5, matching where the same item now sits.
                if (positionStart == 0) {
                    SnapOnScrollListener.this.mSnapPosition = SnapOnScrollListener.this.mSnapPosition + itemCount;
                }

            }
        });
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.mBehavior == SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL) {
            this.maybeNotifySnapPositionChange(recyclerView);
        }

    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Notifies only once the scroll has fully stopped, so intermediate positions during a
        // fling are not reported.
        if (this.mBehavior == SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.maybeNotifySnapPositionChange(recyclerView);
        }

    }

    private void maybeNotifySnapPositionChange(RecyclerView recyclerView) {
        int snapPosition = this.getSnapPosition(recyclerView);
        // A change to -1 counts too, so the listener can receive -1 as the new position when
        // nothing is snapped.
        int snapPositionChanged = this.mSnapPosition != snapPosition ? 1 : 0;
        if (snapPositionChanged != 0) {
            this.mOnSnapPositionChangeListener.onSnapPositionChange(this.mSnapPosition, snapPosition);
            // Updated after the callback, so the listener still sees the old value in
            // mSnapPosition while it runs.
            this.mSnapPosition = snapPosition;
        }

    }

    private int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager or no snap view, -1 stands for "no snapped item".
        if (layoutManager == null) {
            return -1;
        } else {
            View snapView = this.mSnapHelper.findSnapView(layoutManager);
            return snapView == null ? -1 : layoutManager.getPosition(snapView);
        }
    }

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int previousPosition, int newPosition);
    }
}
