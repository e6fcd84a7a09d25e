/*
 * Shows a centred horizontal row of indicator views, one per page. The current page is marked by
 * setting its view selected, so the indicator drawable's selected state shows it. initView throws
 * away and rebuilds all children in one of two size modes, and setCurrentItem only toggles the
 * selected flags.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class DotPager extends LinearLayout {
    public static final int MODE_SQUARES = 0;
    public static final int MODE_DOTS = 1;

    private ArrayList<View> mDots;

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotPager(Context context) {
        super(context);
    }

    public void initView(int count, int currentItem) {
        initView(count, currentItem, MODE_DOTS);
    }

    /**
     * Old indicators are removed first; a count of 0 leaves the row empty.
     */
    public void initView(final int count, final int currentItem, @Mode int mode) {
        removeAllViews();
        mDots = new ArrayList<>();
        if (count == 0) {
            return;
        }

        LayoutParams parmas = null;
        for (int i = 0; i < count; i++) {
            // Squares take their size from dimension resources with 2-unit side margins; dots are
            // 8 by 8 units with 4-unit margins.
            if (mode == MODE_SQUARES) {
                parmas = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                parmas.width = getResources().getDimensionPixelOffset(R.dimen.pager_width);
                parmas.height = getResources().getDimensionPixelOffset(R.dimen.pager_height);
                parmas.leftMargin = GlobalConfiguration.getDimensionSize(2);
                parmas.rightMargin = GlobalConfiguration.getDimensionSize(2);
            } else {
                parmas = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                parmas.width = GlobalConfiguration.getDimensionSize(8);
                parmas.height = GlobalConfiguration.getDimensionSize(8);
                parmas.leftMargin = GlobalConfiguration.getDimensionSize(4);
                parmas.rightMargin = GlobalConfiguration.getDimensionSize(4);
            }

            View dotView = new View(getContext());
            dotView.setLayoutParams(parmas);
            dotView.setBackgroundResource(R.drawable.dot_pager_indicator);
            mDots.add(dotView);
            addView(dotView);
        }

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // Selection is applied only after all children exist, since setCurrentItem reads the child
        // count.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int currentItem) {
        final int itemCount = getChildCount();
        // Returns early only when there are no children or the index is beyond the count. An index
        // equal to the count, or a negative one, passes and deselects every dot. Example: with 5
        // dots, 5 clears all, while 6 keeps the previous selection.
        if (itemCount == 0 || itemCount < currentItem) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            View dotView = getChildAt(i);
            dotView.setSelected(i == currentItem);
        }
    }

    /**
     * Limits the mode argument to MODE_SQUARES or MODE_DOTS for static checking; the annotation is
     * not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_SQUARES, MODE_DOTS})
    public @interface Mode {
    }

}
