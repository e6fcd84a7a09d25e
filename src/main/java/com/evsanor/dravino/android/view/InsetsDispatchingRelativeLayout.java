package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout that hands the window insets to every child. A plain ViewGroup stops at the first
 * child that consumes them, so the children after it would never get the system bar sizes.
 */
public class InsetsDispatchingRelativeLayout extends RelativeLayout {

    public InsetsDispatchingRelativeLayout(Context context) {
        super(context);
    }

    public InsetsDispatchingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetsDispatchingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets result = onApplyWindowInsets(insets);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return result;
    }
}
