/*
 * Arranges visible children left to right in rows, starting a new row when the next child, with
 * its margins and the right padding, would pass the available width. onMeasure first lets
 * RelativeLayout measure the children, then walks the rows to find the total height. onLayout
 * repeats the same walk with the final bounds to place each child. Both passes must make the same
 * wrap decisions, so a change to the row rule in one has to be made in the other as well. Children
 * marked GONE take no space.
 */
package com.evsanor.dravino.android.view;

import app.log.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HorizontalFlowLayout extends RelativeLayout {

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Available width in this view's own coordinates; the right padding is added in each fit
        // check rather than subtracted here.
        final int width = r - l;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        // Tallest child seen so far in the current row, margins included; it becomes the step down
        // to the next row when a wrap happens.
        int currentLineHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int leftMargin = 0;
                int rightMargin = 0;
                int topMargin = 0;
                int bottomMargin = 0;
                // Margins only count when the child's params are MarginLayoutParams; otherwise all
                // four stay zero.
                if (null != child.getLayoutParams() && child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    leftMargin = params.leftMargin;
                    rightMargin = params.rightMargin;
                    topMargin = params.topMargin;
                    bottomMargin = params.bottomMargin;
                }

                // When the very first child is too wide, the wrap still happens but ypos grows by
                // a currentLineHeight of zero, so no empty row is added above it.
                if (AppUtils.sumFour(xpos, leftMargin, childWidth, rightMargin) + getPaddingRight() > width) {
                    xpos = getPaddingLeft();
                    ypos += currentLineHeight;
                    currentLineHeight = childHeight + topMargin + bottomMargin;
                } else {
                    // Example: children 40 and 60 tall with no margins share a row, so the row is
                    // 60 tall and the next wrap moves ypos down by 60.
                    currentLineHeight = Math.max(currentLineHeight, childHeight + topMargin + bottomMargin);
                }
                child.layout(xpos + leftMargin, ypos + topMargin, xpos + leftMargin + childWidth, ypos + topMargin + childHeight);
                xpos += leftMargin + childWidth + rightMargin;
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's pass measures the children, so getMeasuredWidth and getMeasuredHeight below
        // return current values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int currentLineHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int leftMargin = 0;
                int rightMargin = 0;
                int topMargin = 0;
                int bottomMargin = 0;
                if (null != child.getLayoutParams() && child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    leftMargin = params.leftMargin;
                    rightMargin = params.rightMargin;
                    topMargin = params.topMargin;
                    bottomMargin = params.bottomMargin;
                }

                if (AppUtils.sumFour(xpos, leftMargin, childWidth, rightMargin) + getPaddingRight() > width) {
                    xpos = getPaddingLeft();
                    ypos += currentLineHeight;
                    currentLineHeight = childHeight + topMargin + bottomMargin;
                } else {
                    currentLineHeight = Math.max(currentLineHeight, childHeight + topMargin + bottomMargin);
                }
                xpos = AppUtils.sumFour(leftMargin, childWidth, rightMargin, xpos);
            }
        }
        // ypos held the top of the last row; adding that row's height and the bottom padding gives
        // the full content height.
        ypos += currentLineHeight + getPaddingBottom();

        int setWidth = width;
        int setHeight = height;
        // && binds tighter than ||, so the content height is used when the height is UNSPECIFIED,
        // or when it is AT_MOST and below the limit; otherwise the spec size is kept. Example:
        // AT_MOST 500 with content 320 gives 320, EXACTLY 500 gives 500. The width is always the
        // spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && ypos < height) {
            setHeight = ypos;
        }
        setMeasuredDimension(setWidth, setHeight);
    }

}
