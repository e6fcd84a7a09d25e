package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one ad banner in a list; the banner view is added into it when the item is bound. It is
 * as wide as the list and as tall as its banner.
 */
public class AdWrapper extends FrameLayout {

    public AdWrapper(Context context) {
        this(context, null);
    }

    public AdWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
