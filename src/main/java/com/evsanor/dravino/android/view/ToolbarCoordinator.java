/*
 * Moves a toolbar container and an optional stack of bottom bars from scroll callbacks. onScrolled
 * moves them by the scroll delta, and onScrollStateChanged snaps them fully shown or hidden when
 * scrolling stops. The background switches between a colored state and a fade toward transparency,
 * chosen by getMarginTop. All panel animations go through animatePanelView and share the
 * mIsAnimating flag, so showToolbar and hideToolbar do nothing while a panel animation runs. Color
 * changes reach the Toolbar's title, subtitle, image buttons and action menu icons, after which
 * subclasses are told through onPostColorizeToolbar.
 */
package com.evsanor.dravino.android.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import java.util.Iterator;
import java.util.List;

public abstract class ToolbarCoordinator {

    /**
     * View tag keys whose values are cast to int, so they must hold Integer.
     * TAG_EXTRA_BOTTOM_OFFSET is the translation a bottom bar rests at when shown.
     * TAG_EXTRA_TOP_SHADOW is subtracted when a bar is stacked over the next one.
     */
    public static final int TAG_EXTRA_BOTTOM_OFFSET = 0xa1000000;
    public static final int TAG_EXTRA_TOP_SHADOW = 0xa2000000;
    public static final int TOOLBAR_ANIMATION_DURATION = 250;

    protected ViewGroup mToolbar;
    /**
     * Bars in the order given; each bar's hide distance depends on the bar after it. Null when the
     * single-container constructor is used.
     */
    protected View[] mBottomBars;

    protected int mColorToolbar;
    protected int mColorIcon;

    protected boolean mIsAnimating;
    /**
     * Current background state; setColoredToolbar and setTransparentToolbar use it to skip
     * non-forced calls that would change nothing.
     */
    protected boolean mIsToolbarTransparent;

    private ValueAnimator mTransparentAnimator;

    public ToolbarCoordinator(ViewGroup toolbarContainer, boolean initialize) {
        mToolbar = toolbarContainer;
        mColorToolbar = toolbarContainer.getContext().getColor(R.color.colorNavigationBar);
        mColorIcon = toolbarContainer.getContext().getColor(R.color.colorOnSecondary);

        // initializeToolbar calls the abstract getMarginTop, so passing true runs subclass code
        // before the subclass constructor has finished.
        if (initialize) {
            initializeToolbar();
        }
    }

    public ToolbarCoordinator(ViewGroup toolbarContainer, List<View> bottomBars, boolean initialize) {
        this(toolbarContainer, initialize);

        // Null entries are removed from the caller's list in place, so the list must support
        // Iterator.remove; the array then holds only non-null bars.
        for(Iterator<View> i = bottomBars.iterator(); i.hasNext();) {
            View v = i.next();
            if(v == null) {
                i.remove();
            }
        }

        mBottomBars = bottomBars.toArray(new View[bottomBars.size()]);
    }

    /**
     * Animates only the vertical translation to the target in 250 ms with acceleration;
     * setListener replaces any listener from an earlier call on the same view.
     */
    private void animatePanelView(View v, int offset) {
        v.animate()
                .translationY(offset)
                .setDuration(TOOLBAR_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    public void colorizeToolbarIcons(int color) {
        // When the container is not itself a Toolbar, only its first direct Toolbar child is
        // colored and nested ones are not searched. If none is found, onPostColorizeToolbar still
        // runs.
        if (!(mToolbar instanceof Toolbar)) {
            for (int i = 0; i < mToolbar.getChildCount(); i++) {
                View view = mToolbar.getChildAt(i);
                if (view instanceof Toolbar) {
                    setToolbarColor((Toolbar) view, color);
                    setToolbarControlsColor((Toolbar) view, color);
                    break;
                }
            }
        }
        else {
            setToolbarColor((Toolbar) mToolbar, color);
            setToolbarControlsColor((Toolbar) mToolbar, color);
        }

        onPostColorizeToolbar(isTransparent(color));
    }

    public abstract int getMarginTop();

    public void hideToolbar() {
        // Ignored while a panel animation runs, so repeated scroll-stop events cannot restart a
        // slide midway.
        if (mIsAnimating) {
            return;
        }

        // Slides the toolbar up by its own height, fully off the top edge.
        animatePanelView(mToolbar, -mToolbar.getHeight());

        if (mBottomBars != null) {
            int i = 0;
            for (View bar : mBottomBars) {
                int offset = 0;
                // A bar followed by a visible bar also moves by that bar's height minus its own
                // shadow tag. A (60 high, shadow 4) over visible B (50 high) goes to -4+50+60=106,
                // and the last bar B goes to just its height, 50.
                if (i < mBottomBars.length - 1) {
                    View nextBar = mBottomBars[i + 1];
                    if (nextBar.getVisibility() == View.VISIBLE) {
                        Object bottomOffset = bar.getTag(TAG_EXTRA_TOP_SHADOW);
                        offset = bottomOffset != null ? -((int) bottomOffset) : 0;
                        offset += nextBar.getHeight();
                    }
                }
                i++;

                animatePanelView(bar, offset + bar.getHeight());
            }
        }
    }

    public void initializeToolbar() {
        // With a positive top margin the toolbar starts transparent, otherwise colored. Both calls
        // are forced, so they apply whatever the current flag says.
        if (getMarginTop() > 0) {
            setTransparentToolbar(true);
        }
        else {
            setColoredToolbar(true);
        }
    }


    public boolean isTransparent(int color) {
        // Compares against the icon color read at construction; colorizeToolbarIcons passes the
        // result to onPostColorizeToolbar.
        return color == mColorIcon;
    }

    public void onBottomReached() {
    }

    public void onScrollStateChanged(int newState, int position) {
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Past the top margin less the toolbar height the background becomes colored; above
            // it, transparent.
            if (position > getMarginTop() - mToolbar.getHeight()) {
                setColoredToolbar(false);
            }
            else {
                setTransparentToolbar(false);
            }

            // Halving is integer division before widening to float, so a 57 px toolbar gives a
            // threshold of 28. If the toolbar is hidden more than halfway and the list is scrolled
            // past both the toolbar height and the top margin, it finishes hiding; otherwise it
            // springs back.
            float threshold = mToolbar.getHeight() / 2;
            int inset = mToolbar.getHeight();
            if (-mToolbar.getTranslationY() > threshold && position > Math.max(inset, getMarginTop())) {
                hideToolbar();
            }
            else {
                showToolbar();
            }
        }
    }

    public void onScrolled(int position, int dy) {
        // Negative dy brings panels back in step with the scroll. The toolbar moves down by -dy,
        // capped at 0, and each bottom bar moves up, not past its tagged offset.
        if (dy < 0) {
            if (mToolbar != null) {
                int margin = getMarginTop();
                // A zero margin skips the background switch, leaving the color as it was.
                if(margin != 0) {
                    if (position > margin - mToolbar.getHeight()) {
                        setColoredToolbar(false);
                    }
                    else {
                        setTransparentToolbar(false);
                    }
                }

                // Acts only when partly hidden. Translation -40 with dy -15 gives -25, and with dy
                // -60 it clamps to 0.
                if (mToolbar.getTranslationY() < 0) {
                    mToolbar.setTranslationY(Math.min(0, mToolbar.getTranslationY() - dy));
                }
            }

            if (mBottomBars != null) {
                for (View bar : mBottomBars) {
                    Object offsetTag = bar.getTag(TAG_EXTRA_BOTTOM_OFFSET);
                    int offset = offsetTag != null ? (int) offsetTag : 0;
                    if (bar.getTranslationY() - offset > 0) {
                        bar.setTranslationY(Math.max(offset, bar.getTranslationY() + dy));
                    }
                }
            }
        }
        else if (dy > 0) {
            if (mToolbar != null) {
                int toolbarHeight = mToolbar.getHeight();
                if (position > Math.max(0, getMarginTop() - mToolbar.getHeight())) {
                    // The check comes before the move, so the last step can overshoot: height 56,
                    // translation -50 and dy 10 give -60.
                    if (toolbarHeight + mToolbar.getTranslationY() > 0) {
                        mToolbar.setTranslationY(mToolbar.getTranslationY() - dy);
                    }
                }
            }
            if (mBottomBars != null) {
                int i = 0;
                for (View bar : mBottomBars) {
                    View parent = (View) bar.getParent();
                    int containerHeight = parent.getHeight();
                    // A bar that is not visible, or is already below its parent's bottom, moves
                    // only when the next bar is visible. It is capped at its height plus the next
                    // bar's height minus its shadow tag.
                    if (bar.getVisibility() != View.VISIBLE || bar.getY() >= containerHeight) {
                        if (i < mBottomBars.length - 1) {
                            View nextBar = mBottomBars[i + 1];
                            if (nextBar.getVisibility() == View.VISIBLE) {
                                Object topShadowSize = bar.getTag(TAG_EXTRA_TOP_SHADOW);
                                int shadowHeight = topShadowSize != null ? (int) topShadowSize : 0;
                                int height = bar.getHeight() + nextBar.getHeight() - shadowHeight;
                                bar.setTranslationY(Math.min(height, bar.getTranslationY() + dy));
                            }
                        }
                    }
                    else {
                        // An on-screen bar slides down by dy, no further than its own height.
                        bar.setTranslationY(Math.min(bar.getHeight(), bar.getTranslationY() + dy));
                    }
                    i++;
                }
            }
        }
        else if (position == 0 && mToolbar.getTranslationY() != 0) {
            showToolbar();
        }
    }

    public void onPostColorizeToolbar(boolean isTransparent) {
    }

    public void setColoredToolbar(boolean force) {
        // Non-forced calls act only when leaving the transparent state.
        if (!force) {
            if (!mIsToolbarTransparent) {
                return;
            }
        }

        mIsToolbarTransparent = false;
        if (mTransparentAnimator != null) {
            // Stops a running fade so its update listener cannot overwrite the colored background
            // afterwards.
            mTransparentAnimator.cancel();
        }
        mToolbar.setBackgroundColor(mColorToolbar);
        colorizeToolbarIcons(mColorIcon);
    }

    private void setToolbarColor(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }

    private void setToolbarControlsColor(Toolbar toolbar, int color) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // SRC_ATOP paints the color only over the icon's opaque pixels, so each icon keeps its
            // shape.
            final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            if (child instanceof ImageButton) {
                ((ImageButton) child).setColorFilter(filter);
            }
            if (child instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) child).getChildCount(); j++) {
                    final View inner = ((ActionMenuView) child).getChildAt(j);
                    if (inner instanceof ActionMenuItemView) {
                        final TextView iconView = ((ActionMenuItemView) inner);
                        final int drawablesCount = iconView.getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            if (iconView.getCompoundDrawables()[k] != null) {
                                final int index = k;
                                // Tinting is posted to the item's message queue and reads the
                                // drawable again when it runs. mutate keeps the filter from
                                // reaching other users of the same drawable state.
                                inner.post(() -> {
                                    ((ActionMenuItemView) inner).getCompoundDrawables()[index].mutate().setColorFilter(filter);
                                });
                            }
                        }
                    }
                    else if (inner instanceof ImageView) {
                        ((ImageView) inner).setColorFilter(filter);
                    }
                }
            }
        }
    }

    public void setTransparentToolbar(boolean force) {
        // Non-forced calls act only when leaving the colored state.
        if(!force) {
            if (mIsToolbarTransparent) {
                return;
            }
        }

        mIsToolbarTransparent = true;
        // Each call creates a new fade starting from opaque white and keeps it so
        // setColoredToolbar can cancel it. The update listener sets the toolbar background on
        // every frame.
        final ValueAnimator a = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, 0x00fffffe);
        mTransparentAnimator = a;
        a.addUpdateListener(animation -> mToolbar.setBackgroundColor((int) animation.getAnimatedValue()));
        a.setDuration(TOOLBAR_ANIMATION_DURATION);
        a.start();

        // Title, subtitle and icons turn white for the transparent state.
        colorizeToolbarIcons(Color.WHITE);
    }

    public void showToolbar() {
        // Skipped while a panel animation runs, as in hideToolbar.
        if (mIsAnimating) {
            return;
        }

        animatePanelView(mToolbar, 0);
        if (mBottomBars != null) {
            for (View bottomBar : mBottomBars) {
                // Each bar returns to its tagged rest offset, or to 0 without a tag.
                Object offsetTag = bottomBar.getTag(TAG_EXTRA_BOTTOM_OFFSET);
                int offset = offsetTag != null ? (int) offsetTag : 0;
                animatePanelView(bottomBar, offset);
            }
        }
    }
}
