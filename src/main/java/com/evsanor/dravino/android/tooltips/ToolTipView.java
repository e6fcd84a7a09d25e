/*
 * A tooltip view with a text and four arrow images that places itself beside an anchor rectangle,
 * staying inside a bounding rectangle and off tooltips already placed. locate tries placements in
 * the caller's preferred order, followed by any LocationEnum values the caller left out. For each
 * placement, setArrowVisibility shows the matching arrow and re-measures, and the candidate
 * rectangle is built from that new measured size. The chosen rectangle is added to the shared
 * placed list and becomes the view's left and top margins; if none fits, the view is hidden.
 */
package com.evsanor.dravino.android.tooltips;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolTipView extends RelativeLayout {
    /**
     * The four arrows, kept together so setArrowVisibility can hide them and reset their gravity
     * in one pass.
     */
    private final ImageView[] tipArrowList;
    public ImageView toolTipArrowUp;
    public ImageView toolTipArrowDown;
    public ImageView toolTipArrowLeft;
    public ImageView toolTipArrowRight;
    private TextView txtTip;

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tool_tip_view, this);
        toolTipArrowUp = findViewById(R.id.toolTipArrowUp);
        toolTipArrowDown = findViewById(R.id.toolTipArrowDown);
        toolTipArrowLeft = findViewById(R.id.toolTipArrowLeft);
        toolTipArrowRight = findViewById(R.id.toolTipArrowRight);

        txtTip = findViewById(R.id.txtTip);
        tipArrowList = new ImageView[]{toolTipArrowUp, toolTipArrowDown, toolTipArrowLeft, toolTipArrowRight};
        // Each arrow is tinted by multiplying with white and starts hidden until a placement picks
        // one.
        int color = getContext().getResources().getColor(R.color.white);
        for (ImageView tipArrow : tipArrowList) {
            tipArrow.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            tipArrow.setVisibility(View.GONE);
        }
    }

    /**
     * True, meaning the candidate is rejected, when tipRect is not wholly inside intersectRect or
     * overlaps any placed rectangle; Rect.intersects ignores rectangles that only touch at an
     * edge, so adjacent tooltips are accepted.
     */
    private boolean intersects(List<Rect> placedToolTipList, Rect tipRect,
                               Rect intersectRect) {
        if (!intersectRect.contains(tipRect)) {
            return true;
        }
        for (Rect placedToolTip : placedToolTipList) {
            if (Rect.intersects(placedToolTip, tipRect)) {
                return true;
            }
        }
        return false;
    }

    public TextView getTextView() {
        return txtTip;
    }

    private Rect locateInternal(List<Rect> placedToolTipList, Rect mitigatedRect, Rect intersectRect,
                                LocationEnum[] locations) {
        // The arrow must be chosen before each rectangle is built, because setArrowVisibility
        // re-measures and the rectangle uses that measured size.
        for (LocationEnum location : locations) {
            Rect aRect = null;
            if (LocationEnum.TopStart.equals(location)) {
                setArrowVisibility(false, false, false, true);
                // Above the anchor with left edges aligned: anchor (100, 300, 200, 340) and a 150
                // by 60 tooltip give (100, 240, 250, 300).
                aRect = new Rect(mitigatedRect.left, mitigatedRect.top - getMeasuredHeight(), mitigatedRect.left + getMeasuredWidth(),
                        mitigatedRect.top);
            } else if (LocationEnum.TopEnd.equals(location)) {
                setArrowVisibility(false, false, false, true, Gravity.RIGHT);
                // Above the anchor with right edges aligned: the same anchor and size give (50,
                // 240, 200, 300).
                aRect = new Rect(mitigatedRect.right - getMeasuredWidth(), mitigatedRect.top - getMeasuredHeight(), mitigatedRect.right,
                        mitigatedRect.top);
            } else if (LocationEnum.BottomStart.equals(location)) {
                setArrowVisibility(false, true, false, false);
                // The two Bottom variants mirror the Top ones, hanging from the anchor's bottom
                // edge instead.
                aRect = new Rect(mitigatedRect.left, mitigatedRect.bottom, mitigatedRect.left + getMeasuredWidth(),
                        mitigatedRect.bottom + getMeasuredHeight());
            } else if (LocationEnum.BottomEnd.equals(location)) {
                setArrowVisibility(false, true, false, false, Gravity.RIGHT);
                aRect = new Rect(mitigatedRect.right - getMeasuredWidth(), mitigatedRect.bottom, mitigatedRect.right,
                        mitigatedRect.bottom + getMeasuredHeight());
            } else if (LocationEnum.Left.equals(location)) {
                setArrowVisibility(false, false, true, false);
                // Left and Right sit beside the anchor with top edges aligned.
                aRect = new Rect(mitigatedRect.left - getMeasuredWidth(), mitigatedRect.top, mitigatedRect.left,
                        mitigatedRect.top + getMeasuredHeight());
            } else if (LocationEnum.Right.equals(location)) {
                setArrowVisibility(true, false, false, false);
                aRect = new Rect(mitigatedRect.right, mitigatedRect.top, mitigatedRect.right + getMeasuredWidth(),
                        mitigatedRect.top + getMeasuredHeight());
            }
            if (!intersects(placedToolTipList, aRect, intersectRect)) {
                return aRect;
            }
        }
        // fall back to the bottom end position and slide it down until it fits
        setArrowVisibility(false, true, false, false, Gravity.RIGHT);
        Rect aRect = new Rect(mitigatedRect.right - getMeasuredWidth(), mitigatedRect.bottom, mitigatedRect.right,
                mitigatedRect.bottom + getMeasuredHeight());
        // Each step moves the rectangle one pixel down; once it would extend past intersectRect
        // the loop ends and null is returned.
        while (intersectRect.contains(aRect)) {
            aRect.top++;
            aRect.bottom++;
            if (!intersects(placedToolTipList, aRect, intersectRect)) {
                return aRect;
            }
        }
        return null;

    }

    public void locate(List<Rect> placedToolTipList, Rect mitigatedRect, Rect intersectRect) {
        // Tries every placement in declaration order.
        locate(placedToolTipList, mitigatedRect, intersectRect, LocationEnum.values());
    }

    public void locate(List<Rect> placedToolTipList, Rect mitigatedRect, Rect intersectRect,
                       LocationEnum[] locations) {

        // A hidden view or a missing anchor leaves both the view and placedToolTipList unchanged.
        if (getVisibility() != View.VISIBLE || mitigatedRect == null) {
            return;
        }

        // add all locations if not included before
        ArrayList<LocationEnum> alLocations = new ArrayList<>();
        // Caller's order comes first and missing values follow in declaration order, so {Left}
        // becomes Left, TopStart, TopEnd, BottomStart, BottomEnd, Right.
        Collections.addAll(alLocations, locations);
        for (LocationEnum value : LocationEnum.values()) {
            if (!alLocations.contains(value)) {
                alLocations.add(value);
            }
        }

        Rect rect = locateInternal(placedToolTipList, mitigatedRect, intersectRect, alLocations.toArray(new LocationEnum[alLocations.size()]));
        if (rect != null) {
            // Adding to the caller's list makes later locate calls for other tooltips avoid this
            // one; the rectangle's left and top become RelativeLayout margins, so all rectangles
            // must be in the parent's coordinates.
            placedToolTipList.add(rect);
            ((LayoutParams) getLayoutParams()).leftMargin = rect.left;
            ((LayoutParams) getLayoutParams()).topMargin = rect.top;
        } else {
            // With no fitting spot the tooltip is hidden rather than drawn overlapping.
            setVisibility(GONE);
        }
    }

    public void setArrowVisibility(boolean right, boolean top, boolean left, boolean bottom) {
        // Same as the five-argument form, with Gravity.NO_GRAVITY for the shown arrow.
        setArrowVisibility(right, top, left, bottom, Gravity.NO_GRAVITY);
    }

    public void setArrowVisibility(boolean right, boolean top, boolean left, boolean bottom, int position) {
        for (ImageView tipArrow : tipArrowList) {
            tipArrow.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) tipArrow.getLayoutParams()).gravity = 0;
        }
        // Only the first true flag in the order top, bottom, right, left takes effect: top shows
        // the up arrow, bottom the down arrow, right the left arrow and left the right arrow.
        if (top) {
            toolTipArrowUp.setVisibility(View.VISIBLE);
        } else if (bottom) {
            toolTipArrowDown.setVisibility(View.VISIBLE);
        } else if (right) {
            toolTipArrowLeft.setVisibility(View.VISIBLE);
        } else if (left) {
            toolTipArrowRight.setVisibility(View.VISIBLE);
        }

        // Only the visible arrow gets position, such as Gravity.RIGHT for the End placements; the
        // others were reset to 0 above.
        for (ImageView tipArrow : tipArrowList) {
            if (tipArrow.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) tipArrow.getLayoutParams()).gravity = position;
            }
        }

        // Zero specs are MeasureSpec.UNSPECIFIED, so the view measures at its natural size with
        // the new arrow, and getMeasuredWidth and getMeasuredHeight are current for the rectangle
        // built next.
        measure(0, 0);

    }

    /**
     * Candidate placements relative to the anchor; their declaration order is the order locate
     * appends for values the caller leaves out.
     */
    public enum LocationEnum {
        TopStart, TopEnd, BottomStart, BottomEnd, Left, Right;
    }

}
