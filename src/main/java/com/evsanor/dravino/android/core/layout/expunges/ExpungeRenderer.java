/*
 * Paints the rects of one expunge onto a canvas, mapping page coordinates to canvas pixels as page
 * value times scale plus offset. It builds the fill, border and text paints once per call and
 * reuses them for every rect. Null rects are skipped.
 */
package com.evsanor.dravino.android.core.layout.expunges;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.layout.LayoutRect;

/**
 * Draws an expunge over a page bitmap or tile: each rect, scaled by scale and moved by (dx, dy),
 * is filled, bordered, and carries the label centred and turned by the expunge's orientation.
 */
public final class ExpungeRenderer {

    private ExpungeRenderer() {
    }

    public static void draw(Expunge expunge, Canvas canvas, float dx, float dy, float scale) {
        if (expunge.getRects() == null) {
            return;
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(expunge.getFillColor());

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(expunge.getBorderColor());
        // Scaled like the rects, so Thick (4) at scale 2 strokes 8 pixels wide.
        border.setStrokeWidth(expunge.getBorderThickness().value * scale);
        if (expunge.getBorderStyle() == Expunge.BorderStyle.Dashed) {
            // Dashed is 6 on, 3 off; dotted is 1 on, 2 off, both in scaled units. Solid sets no
            // effect.
            border.setPathEffect(new DashPathEffect(new float[]{6 * scale, 3 * scale}, 0));
        } else if (expunge.getBorderStyle() == Expunge.BorderStyle.Dotted) {
            border.setPathEffect(new DashPathEffect(new float[]{scale, 2 * scale}, 0));
        }

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(expunge.getFontColor());
        text.setTextSize(expunge.getFontSize() * scale);
        text.setTextAlign(Paint.Align.CENTER);
        if (!TextUtils.isEmpty(expunge.getFontName())) {
            text.setTypeface(Typeface.create(expunge.getFontName(), Typeface.NORMAL));
        }

        for (LayoutRect rect : expunge.getRects()) {
            if (rect == null) {
                continue;
            }
            // For example, x=10, y=20, width=100, height=50, scale 2, dx=5, dy=0 gives (25, 40,
            // 225, 140).
            RectF area = new RectF(dx + rect.x * scale, dy + rect.y * scale,
                    dx + (rect.x + rect.width) * scale, dy + (rect.y + rect.height) * scale);
            // The fill is drawn first so the border stays visible on top of it.
            canvas.drawRect(area, fill);
            if (expunge.getBorderStyle() != Expunge.BorderStyle.None) {
                canvas.drawRect(area, border);
            }
            if (!TextUtils.isEmpty(expunge.getLabel())) {
                // Save and restore keep each label's rotation from carrying over to the next rect.
                canvas.save();
                canvas.rotate(expunge.getOrientation(), area.centerX(), area.centerY());
                // Ascent is negative and descent positive, so this shifts the baseline to put the
                // text's vertical middle on the rect's centre.
                float baseline = area.centerY() - (text.descent() + text.ascent()) / 2;
                canvas.drawText(expunge.getLabel(), area.centerX(), baseline, text);
                canvas.restore();
            }
        }
    }
}
