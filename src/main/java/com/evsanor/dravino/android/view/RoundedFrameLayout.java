/*
 * Clips a FrameLayout to a rounded rectangle through the view outline, with the corner radius,
 * round type and padding kept in a RoundedDrawer. The constructors that receive attributes pass
 * them to the drawer, and every constructor installs the outline provider. Setters that change the
 * shape call invalidateOutline so the provider recomputes the clip. Padding changes are copied
 * into the drawer so both agree on the inset area.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class RoundedFrameLayout extends FrameLayout {
    private final RoundedDrawer roundedDrawer = new RoundedDrawer();
    private boolean roundEnabled = true;

    public RoundedFrameLayout(Context context) {
        super(context);

        init();
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        roundedDrawer.parseAttributes(context, attrs);
    }

    public RoundedFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        roundedDrawer.parseAttributes(context, attrs);
    }

    private RoundedDrawer getRoundedDrawer() {
        return roundedDrawer;
    }

    private void init() {
        updateDrawerPadding();

        setWillNotCacheDrawing(true);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                int w = getWidth();
                int h = getHeight();

                if(isRoundEnabled()) {
                    RoundedDrawer drawer = getRoundedDrawer();
                    // The radius comes from the drawer using the current width, so it is
                    // recomputed on every outline pass, for example after a resize.
                    float r = drawer.getCornerRadiusX(w);

                    // The rounded area is inset by the padding. A 200x100 view with padding 10
                    // gives (10,10,190,90). For RoundTopCorners with r=16 the bottom becomes 106,
                    // past the 100 px height, so the lower corners fall outside the view.
                    Rect rect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

                    // Extend the bottom past the view so only the top corners appear rounded
                    if(drawer.getRoundType() == RoundedDrawer.RoundType.RoundTopCorners) {
                        rect.bottom += r;
                    }

                    outline.setRoundRect(rect, r);
                }
                else {
                    // With rounding off, the outline is the full view bounds, so the clip is a
                    // plain rectangle and padding is ignored.
                    outline.setRect(0, 0, w, h);
                }
            }
        });

        setClipToOutline(true);
    }

    private void superDispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void updateDrawerPadding() {
        RoundedDrawer drawer = getRoundedDrawer();
        // The null check covers calls made while the superclass constructor is still running,
        // before the field initializer has assigned roundedDrawer.
        if(drawer != null) {
            drawer.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Only software canvases discard the drawing cache after each dispatch;
        // hardware-accelerated drawing is left untouched.
        if(!(canvas.isHardwareAccelerated())) {
            destroyDrawingCache();
        }
    }

    public boolean isRoundEnabled() {
        return roundEnabled;
    }

    public void setBorder(int width, int color) {
        getRoundedDrawer().setBorder(width, color);

        invalidate();
    }

    public void setCornerRadius(float radius, RoundedDrawer.Mode mode) {
        getRoundedDrawer().setCornerRadius(radius, mode);

        // The outline depends on the radius, so it must be invalidated as well as the drawing, or
        // the clip keeps the old corners.
        invalidateOutline();
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        updateDrawerPadding();
    }

    public void setRoundEnabled(boolean roundEnabled) {
        // Invalidates only on an actual change, since getOutline switches between a rounded and a
        // plain rectangle based on this flag.
        if(this.roundEnabled != roundEnabled) {
            this.roundEnabled = roundEnabled;
            invalidateOutline();
            invalidate();
        }
    }
}
