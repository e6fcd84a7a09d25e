/*
 * Stores a corner radius and its mode, which corners round, a border width and colour, and four
 * padding values. It draws nothing itself. Values come from layout attributes or setters. The
 * radius starts at zero in ABSOLUTE mode with all corners rounded.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Corner settings of a rounded view. An ABSOLUTE radius is in pixels; a RELATIVE one is a fraction
 * of the view's width, so the corners scale with the view.
 */
public class RoundedDrawer {

    public enum Mode {
        ABSOLUTE,
        RELATIVE
    }

    public enum RoundType {
        RoundAllCorners,
        RoundTopCorners
    }

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private float cornerRadius;
    private Mode mode = Mode.ABSOLUTE;
    private RoundType roundType = RoundType.RoundAllCorners;
    private int borderWidth;
    private int borderColor;
    private final int[] padding = new int[4];

    /**
     * Reads app:cornerRadius (pixels) and app:roundTopCorners from the layout.
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
        // Without attributes, the current values stay.
        if (attrs == null) {
            return;
        }
        // The current radius is the fallback, so a missing attribute keeps it. The mode is not
        // touched.
        cornerRadius = attrs.getAttributeFloatValue(APP_NAMESPACE, "cornerRadius", cornerRadius);
        // This can only switch to top corners. A false attribute leaves an earlier setRoundType in
        // place.
        if (attrs.getAttributeBooleanValue(APP_NAMESPACE, "roundTopCorners", false)) {
            roundType = RoundType.RoundTopCorners;
        }
    }

    public void setCornerRadius(float radius, Mode mode) {
        this.cornerRadius = radius;
        this.mode = mode;
    }

    public float getCornerRadiusX(int width) {
        // In RELATIVE mode, a radius of 0.1 on a 300-pixel-wide view gives 30. In ABSOLUTE mode
        // the width is ignored.
        return mode == Mode.RELATIVE ? cornerRadius * width : cornerRadius;
    }

    public RoundType getRoundType() {
        return roundType;
    }

    public void setRoundType(RoundType roundType) {
        this.roundType = roundType;
    }

    public void setBorder(int width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Stored as left, top, right and bottom at indexes 0 to 3.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }
}
