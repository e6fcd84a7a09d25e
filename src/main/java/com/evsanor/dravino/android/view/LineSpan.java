package com.evsanor.dravino.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replaces its character by a horizontal rule as wide as the text, to separate the parts of a
 * copied article.
 */
public class LineSpan extends ReplacementSpan {

    private final int width;

    public LineSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float middle = (top + bottom) / 2f;
        canvas.drawLine(x, middle, x + width, middle, paint);
    }
}
