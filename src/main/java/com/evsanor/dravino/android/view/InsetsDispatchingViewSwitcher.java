package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import android.widget.ViewSwitcher;

/**
 * A ViewSwitcher that hands the window insets to every child. A plain ViewGroup stops at the first
 * child that consumes them, so the children after it would never get the system bar sizes.
 */
public class InsetsDispatchingViewSwitcher extends ViewSwitcher {

    public InsetsDispatchingViewSwitcher(Context context) {
        super(context);
    }

    public InsetsDispatchingViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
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
