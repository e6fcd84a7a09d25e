package com.evsanor.dravino.android.localstore;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.view.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Computes thumbnail and list-row sizes for the local store from the screen size, device type and
 * layout orientation. The constructor reads display metrics and the shadow drawable's padding,
 * then calls calculateThumbnailSize. That method can be called again with new dimensions to
 * refresh the per-column count, thumbnail width and list-mode sizes that the getters read.
 * HORIZONTAL fits thumbnails into the height and VERTICAL into the width.
 */
public class LocalStoreThumbnailSize {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * 16 DPI-scaled pixels on tablets and 14 otherwise; VERTICAL layout subtracts it from both
     * sides.
     */
    private final int mDetailsPaddingHorizontal;
    private final Rect rectShadow;
    private int mHeightListMode;
    private int mThumbnailWidthListMode;
    private int mThumbnailWidth;
    private boolean mIsLandscape;
    private int mHeight;
    private int mWidth;
    private boolean mHub;
    /**
     * Number of thumbnails across the constrained dimension; never less than 2.
     */
    private int mCountInColumn;

    public LocalStoreThumbnailSize(Context context, boolean isHub) {
        // Tablets default to HORIZONTAL and phones to VERTICAL.
        this(context, isHub, getDefaultOrientation());
    }

    public LocalStoreThumbnailSize(Context context, boolean isHub, @Orientation int orientation) {
        mHub = isHub;
        if (GlobalConfiguration.isTablet()) {
            mDetailsPaddingHorizontal = (int) (16 * GlobalConfiguration.DPI);
        } else {
            mDetailsPaddingHorizontal = (int) (14 * GlobalConfiguration.DPI);
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        mIsLandscape = displayMetrics.widthPixels >= displayMetrics.heightPixels;

        final Drawable drawable = context.getResources().getDrawable(R.drawable.issue_shadow);
        rectShadow = ViewUtils.getContentPadding(drawable);

        calculateThumbnailSize(displayMetrics.widthPixels, displayMetrics.heightPixels, orientation);
    }

    private int baseThumbWidth() {
        return GlobalConfiguration.getDimensionSize(190);
    }

    @Orientation
    private static int getDefaultOrientation() {
        return GlobalConfiguration.isTablet() ? HORIZONTAL : VERTICAL;
    }

    private int getTabletCount(int w, int h, int countInColumn) {
        // Adds one thumbnail only for a hub shown in portrait on a small tablet with DPI at most
        // 1.5 and an aspect ratio under 1.4. For example, 1200x1600 has a ratio of 1.33 and gains
        // one, while 800x1280 has a ratio of 1.6 and does not.
        if (!mHub || mIsLandscape || GlobalConfiguration.DPI > 1.5f || !GlobalConfiguration.isTabletSmall() || (float) Math.max(w, h) / Math.min(w, h) >= 1.4f) {
            return countInColumn;
        }
        return countInColumn + 1;
    }

    /**
     * @return thumbnail height to width ratio
     */
    private float ratio() {
        return GlobalConfiguration.isTablet() ? 1.0f : 1.36f;
    }

    public void calculateThumbnailSize(int w, int h, @Orientation int orientation) {

        // Recomputed here, overriding the value set in the constructor, so later calls reflect the
        // new size.
        mIsLandscape = w >= h;
        mHeight = h;
        mWidth = w;

        if (orientation == HORIZONTAL) {
            // Usable height is the full height minus 44 DPI-scaled pixels.
            float spaceForIssues = h - GlobalConfiguration.DPI * 44.0f;
            mCountInColumn = Math.max(2, getTabletCount(w, h, (int) (spaceForIssues / (ratio() * baseThumbWidth()))));
            float heightPerWidtCoef = 1.0f / ratio();
            // The shadow is added once to the total and subtracted per slot, and the result is
            // divided by ratio to get width. For example, with space 1512, count 3, ratio 1.0 and
            // no shadow, the width is 504.
            mThumbnailWidth = (int) (heightPerWidtCoef * ((spaceForIssues + rectShadow.top + rectShadow.bottom) / mCountInColumn - rectShadow.top - rectShadow.bottom));

            int minListModeLinesCount = 2;
            // Fits at least 2 list rows by dividing the space by a 124 dimension step. For
            // example, with space 1512 and a step of 248, that gives 6 rows of 252 pixels.
            int pixelPerLine = (int) (spaceForIssues / Math.max(minListModeLinesCount, (int) (spaceForIssues / GlobalConfiguration.getDimensionSize(124))));
            mHeightListMode = pixelPerLine;
            mThumbnailWidthListMode = mHeightListMode - GlobalConfiguration.getDimensionSize(14);
        } else {
            // Width left after padding on both sides and the shadow's left and right insets.
            float spaceForIssues = (float) w - 2 * mDetailsPaddingHorizontal - (rectShadow.left + rectShadow.right);
            mCountInColumn = Math.max(2, getTabletCount(w, h, (int) (spaceForIssues / baseThumbWidth())));
            // Splits the space evenly, truncating. For example, 700 over 3 gives 233.
            mThumbnailWidth = (int) (spaceForIssues / mCountInColumn);

            mThumbnailWidthListMode = GlobalConfiguration.getDimensionSize(75);
            // Fixed list-mode sizes in this orientation: the row is 14 dimension units taller than
            // the thumbnail.
            mHeightListMode = mThumbnailWidthListMode + GlobalConfiguration.getDimensionSize(14);
        }

    }

    public int getDetailsPaddingHorizontal() {
        return mDetailsPaddingHorizontal;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean getIsLandscape() {
        return mIsLandscape;
    }

    public int getThumbnailHeight() {
        // Height is always derived from the stored width, truncated: 1.0 on tablets and 1.36 on
        // phones.
        return (int) (mThumbnailWidth * ratio());
    }

    public int getThumbnailWidth() {
        return mThumbnailWidth;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public String toString() {
        return "Height=" + getThumbnailHeight() +
                " Width=" + getThumbnailWidth() +
                " Hub=" + mHub;
    }

    /**
     * Source-only marker for parameters that take HORIZONTAL or VERTICAL; it performs no check of
     * its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }
}
