/*
 * Maps a word of page text onto its drawn rectangles so parts matching a search can be
 * highlighted. The first rectangle added fixes a scale from the word's measured width to its drawn
 * width, and getRectList uses it to turn character offsets into positions inside every rectangle.
 */
package com.evsanor.dravino.android.core.layout;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.List;

public class WordHighlight {

    /**
     * One shared default Paint measures all text, so widths are relative and become page units
     * only through originalScale.
     */
    private static final Paint paint = new Paint();

    private final List<Rect> rectList = new ArrayList<>();

    private String text;

    private float originalScale;

    /**
     * Null becomes an empty string and the first letter is upper-cased, so "news" becomes "News".
     */
    public WordHighlight(String text) {
        super();

        this.text = text != null ? text : "";
        if (this.text.length() > 0) {
            if (this.text.length() > 1) {
                this.text = this.text.substring(0, 1).toUpperCase() + this.text.substring(1);
            } else {
                this.text = this.text.toUpperCase();
            }
        }
    }

    /**
     * A 120-wide rect over a measured width of 60 gives a scale of 2.
     */
    private void prepare() {
        float textLength = paint.measureText(text);
        originalScale = (rectList.get(0).width() / textLength);
    }

    public void addRectList(Rect rect) {
        rectList.add(rect);
        if (rectList.size() == 1) {
            prepare();
        }
    }

    /**
     * Words are matched ignoring case, and stepping one character finds overlapping hits, so "ana"
     * in "Banana" matches at 1 and 3; each hit gives one RectF per stored rect, shifted by the
     * measured prefix width.
     */
    public List<RectF> getRectList(String subText, CompletableEmitter emitter) {
        List<RectF> returnRects = new ArrayList<>();
        String[] words = subText.split(" ");
        for (String word : words) {
            // an empty word would match at every index and never end the search
            if (word.isEmpty()) {
                continue;
            }

            float wordLength = paint.measureText(word);

            if (emitter.isDisposed()) {
                break;
            }

            if (!emitter.isDisposed()) {
                int charIndex = 0;
                while ((charIndex = text.toLowerCase().indexOf(word.toLowerCase(), charIndex)) != -1) {
                    if (emitter.isDisposed()) {
                        break;
                    }

                    float indexLength = paint.measureText(text, 0, charIndex);

                    for (Rect rect : rectList) {
                        RectF rectf = new RectF();
                        rectf.left = rect.left + indexLength * originalScale;
                        rectf.top = rect.top;
                        rectf.bottom = rect.bottom;
                        rectf.right = rectf.left + wordLength * originalScale;
                        returnRects.add(rectf);
                    }
                    charIndex++;
                }
            }
        }
        return returnRects;
    }

    /**
     * True when any non-empty query word occurs in the text, ignoring case; false without text or
     * rects.
     */
    public boolean matched(String query) {
        if (text == null || text.length() == 0 || rectList.isEmpty()) {
            return false;
        }
        String[] words = query.toLowerCase().split(" ");
        for (String word : words) {
            if (!word.isEmpty() && text.toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }
}
