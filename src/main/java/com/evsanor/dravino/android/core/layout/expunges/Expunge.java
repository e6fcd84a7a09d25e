package com.evsanor.dravino.android.core.layout.expunges;

import com.evsanor.dravino.android.core.layout.LayoutRect;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of a page the licence blanks out (an ad or article the publisher may not show in this
 * edition): its rects in page coordinates, filled and bordered in the given colors, with a label
 * drawn over them at the given orientation in degrees. Read from the licence XML and kept in the
 * expunges table.
 */
public class Expunge {

    /** The border line; stored by ordinal in the database. */
    public enum BorderStyle {
        None, Solid, Dashed, Dotted
    }

    /** The border width; stored by ordinal in the database. */
    public enum BorderThickness {
        Thin(1), Medium(2), Thick(4);

        public final int value;

        BorderThickness(int value) {
            this.value = value;
        }
    }

    public long mMyLibraryItemId;
    public int mPageNumber;
    public String mLabel;
    public int mOrientation;
    public String mFontName;
    public int mFontSize;
    public int mFontColor;
    public BorderStyle mBorderStyle = BorderStyle.None;
    public BorderThickness mBorderThickness = BorderThickness.Thin;
    public int mBorderColor;
    public int mFillColor;
    public List<LayoutRect> mRects = new ArrayList<>();

    public long getMyLibraryItemId() {
        return mMyLibraryItemId;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public String getFontName() {
        return mFontName;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public BorderStyle getBorderStyle() {
        return mBorderStyle;
    }

    public BorderThickness getBorderThickness() {
        return mBorderThickness;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public List<LayoutRect> getRects() {
        return mRects;
    }
}
