/*
 * RecyclerView that logs layout exceptions instead of crashing. It also adds a gallery mode for
 * overlapping items, where touch hit-testing and drawing order favour neighbouring children.
 * setGalleryMode turns both on together and stores the horizontal padding that narrows each
 * child's touch area. OnLayoutChangeListenerEx reacts only to real, non-empty size changes.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import timber.log.Timber;


public class RecyclerViewEx extends RecyclerView {

    private final Rect mTouchFrame = new Rect();
    private boolean mGalleryMode;
    private int mItemHorizontalPadding;

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Timber.e(e);
        }
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        View v = super.findChildViewUnder(x, y);
        if (mGalleryMode && v != null) {
            if (getChildCount() > 1) {
                int index = indexOfChild(v);
                Rect touchFrame = mTouchFrame;
                int childrenCount = getChildCount();
                // the neighbours are checked before the child itself, each hit rect narrowed by the item padding
                int[] candidates = {index - 1, index + 1, index};
                for (int candidate : candidates) {
                    if (candidate >= 0 && candidate < childrenCount) {
                        View child = getChildAt(candidate);
                        if (child.getVisibility() == View.VISIBLE) {
                            child.getHitRect(touchFrame);
                            // The padding's magnitude is used on both sides: a hit rect 0..200
                            // with padding -20 becomes 20..180.
                            touchFrame.left += Math.abs(mItemHorizontalPadding);
                            touchFrame.right -= Math.abs(mItemHorizontalPadding);

                            if (touchFrame.contains((int) x, (int) y))
                                return child;
                        }
                    }
                }
            }
        }
        return v;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Reverses drawing so child 0 is drawn last, on top; with 3 children, i=0,1,2 draws 2,1,0.
        return mGalleryMode && i >= 0 ? childCount - i - 1 : super.getChildDrawingOrder(childCount, i);
    }

    public void setGalleryMode(boolean galleryMode, int itemHorizontalPadding) {
        mGalleryMode = galleryMode;
        mItemHorizontalPadding = itemHorizontalPadding;
        // Custom drawing order is enabled only while gallery mode is on; otherwise the default
        // order applies.
        setChildrenDrawingOrderEnabled(galleryMode);
    }

    public int getItemHorizontalPadding() {
        return mItemHorizontalPadding;
    }


    public static abstract class OnLayoutChangeListenerEx implements View.OnLayoutChangeListener {
        @Override
        final public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only size matters: a view that moves without resizing does not trigger the handler.
            final int newHeight = bottom - top;
            final int oldHeight = oldBottom - oldTop;
            final int newWidth = right - left;
            final int oldWidth = oldRight - oldLeft;

            // Fires on a real resize to a non-empty size, such as 0x0 to 300x200, but not on a
            // change to zero width or height.
            if ((newHeight != oldHeight || newWidth != oldWidth) && newWidth > 0 && newHeight > 0)
                handleOnLayoutChanged();
        }

        public abstract void handleOnLayoutChanged();
    }
}
