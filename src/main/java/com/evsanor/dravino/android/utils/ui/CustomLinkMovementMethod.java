/*
 * Catches the finger lifting over a link when a listener is set: the touch point becomes a text
 * offset, and the URL of a link span there goes to the listener, which consumes the event. Other
 * touches, and all touches without a listener, go to LinkMovementMethod.
 */
package com.evsanor.dravino.android.utils.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A link movement method that hands the URL of a tapped link to a listener instead of opening
 * it; taps elsewhere behave as in LinkMovementMethod.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickedListener {
        void onLinkClicked(String link);
    }

    private OnLinkClickedListener mListener;

    /**
     * Each call makes a new instance, so every text view keeps its own listener.
     */
    public static MovementMethod getInstance(OnLinkClickedListener listener) {
        CustomLinkMovementMethod method = new CustomLinkMovementMethod();
        method.mListener = listener;
        return method;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // This turns view coordinates into layout coordinates: a tap at x 50 with left padding
            // 16 and no scroll is layout x 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // Several spans can cover the offset; only the first found is reported.
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0) {
                    mListener.onLinkClicked(links[0].getURL());
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
