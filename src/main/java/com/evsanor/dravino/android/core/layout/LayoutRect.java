/*
 * An integer rectangle given by origin, width and height, parsed from or written to a
 * space-separated "x y width height" string, and turned into Android Rect or RectF bounds with
 * optional scaling plus a point hit test.
 */
package com.evsanor.dravino.android.core.layout;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public class LayoutRect {
    public int x;
    public int y;
    public int width;
    public int height;

    private LayoutRect(String s) {
        String ar[] = s.split(" ");

        init(ar[0], ar[1], ar[2], ar[3]);
    }

    public LayoutRect(String corX, String corY, String corWidth, String corHeight) {
        init(corX, corY, corWidth, corHeight);
    }

    public LayoutRect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    public LayoutRect(RectF rect) {
        x = (int) (rect.left);
        y = (int) (rect.top);
        width = (int) (rect.width());
        height = (int) (rect.height());
    }

    /**
     * Returns null instead of throwing when the string has fewer than four space-separated parts,
     * where the array index fails.
     */
    public static LayoutRect create(String s) {
        try {
            return new LayoutRect(s);
        } catch (Exception ignore) {
            return null;
        }
    }

    private void init(String corX, String corY, String corWidth, String corHeight) {
        x = parseString(corX);
        y = parseString(corY);
        width = parseString(corWidth);
        height = parseString(corHeight);
    }

    /**
     * Plain integers are parsed directly; text with a comma or dot goes through float parsing and
     * is truncated toward zero, so "12.9" gives 12 and "-3.7" gives -3. Empty or unparsable text,
     * including "1,5", gives 0.
     */
    private int parseString(String corX) {
        if (TextUtils.isEmpty(corX)) {
            return 0;
        }

        if (!corX.contains(",") && !corX.contains(".")) {
            try {
                return Integer.parseInt(corX);
            } catch (Throwable ex) {
            }
        }

        try {
            Float fltVal = Float.parseFloat(corX);
            return fltVal.intValue();
        } catch (Throwable ex) {
            return 0;
        }
    }

    /**
     * Edges count as inside: with x 10 and width 20, both 10 and 30 match.
     */
    public boolean contains(int x, int y) {
        if (x < this.x || x > this.x + width) {
            return false;
        }
        if (y < this.y || y > this.y + height) {
            return false;
        }
        return true;
    }

    /**
     * Unlike create, this throws when fewer than four parts are present.
     */
    public void deserialize(String s) {
        String ar[] = s.split(" ");

        init(ar[0], ar[1], ar[2], ar[3]);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;

        LayoutRect rect = (LayoutRect) object;

        if (x != rect.x)
            return false;
        if (y != rect.y)
            return false;
        if (width != rect.width)
            return false;
        if (height != rect.height)
            return false;
        return true;
    }

    public Rect getRect() {
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Scales the edges rather than the size, truncating each one: with x 10, width 5 and prop 1.5,
     * left is 15 and right is 22.
     */
    public Rect getRect(float prop) {
        return new Rect((int) (x * prop), (int) (y * prop), (int) ((x + width) * prop), (int) ((y + height) * prop));
    }

    public RectF getRectF(float prop) {
        return new RectF(x * prop, y * prop, (x + width) * prop, (y + height) * prop);
    }

    public int getSize() {
        return width * height;
    }

    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    /**
     * Writes the same "x y width height" form that deserialize and create read.
     */
    public String serilealize() {
        return x + " " + y + " " + width + " " + height;
    }
}
