/*
 * Draws the image, then the page's one-based number at the bottom centre and, when checked, a blue
 * frame just inside the edges. The number and checked state are read only in onDraw. The setters
 * do not invalidate, so whoever changes them must request a redraw.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

/**
 * A page thumbnail that can be picked for a page set: a checked page is framed, and each page
 * shows its number (the position plus one) at the bottom.
 */
public class SelectableViewPage extends AppCompatImageView {

    private boolean checked;
    private int pageNumber;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectableViewPage(Context context) {
        this(context, null);
    }

    public SelectableViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_END aligns the scaled thumbnail to the bottom and end of the view.
        setScaleType(ScaleType.FIT_END);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(GlobalConfiguration.getDimensionSize(3));
        framePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(GlobalConfiguration.getScaledSize(12));
        textPaint.setColor(Color.DKGRAY);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPageNumber(int position) {
        this.pageNumber = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits one descent above the bottom edge, so descenders stay inside the view.
        // Position 0 is shown as 1.
        canvas.drawText(String.valueOf(pageNumber + 1), getWidth() / 2f, getHeight() - textPaint.descent(), textPaint);
        if (checked) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // frame inside the view.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
