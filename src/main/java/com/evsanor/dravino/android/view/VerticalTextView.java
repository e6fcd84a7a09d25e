/*
 * Draws a text view turned a quarter turn. Width and height are swapped in measuring and framing,
 * and the canvas is rotated before normal drawing. Bottom vertical gravity selects top-down
 * reading and is rewritten to top; any other gravity reads bottom-up.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

public class VerticalTextView extends AppCompatTextView {
    private boolean mTopDown;


    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VerticalTextView(Context context) {
        super(context);

        init();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mTopDown){
            // Top-down shifts right by the height and rotates 90° clockwise, so the text's top
            // edge faces right. Bottom-up shifts down by the width and rotates -90°.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // The clip is set in the rotated coordinates, and REPLACE discards any clip inherited from
        // the parent.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        super.draw(canvas);
    }

    public void init() {
        final int gravity = getGravity();
        // For example, BOTTOM|LEFT becomes TOP|LEFT with mTopDown true.
        if (Gravity.isVertical(gravity) && (gravity& Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
            setGravity((gravity& Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            mTopDown = true;
        } else {
            mTopDown = false;
        }

        setMaxWidth(GlobalConfiguration.getDimensionSize(200));
    }

    // Width and height are swapped because the text is drawn rotated
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Keeps the top-left corner but swaps the extents: l=0, t=0, r=40, b=120 gives a frame 120
        // wide and 40 high.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

}
