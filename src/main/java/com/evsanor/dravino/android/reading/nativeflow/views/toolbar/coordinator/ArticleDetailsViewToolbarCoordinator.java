/*
 * Drives the article-details toolbar and its bottom bars from scroll events. onScrolled moves the
 * toolbar against a top threshold from getMarginTop(), and slides each bottom bar down or back up
 * by the scroll delta. When scrolling stops, onScrollStateChanged picks the colored or transparent
 * state from the same threshold. Reaching the bottom shows the toolbar after 500 ms, unless a
 * scroll clears the flag first. Every setTransparentToolbar call on this class becomes
 * setColoredToolbar(true).
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.view.ToolbarCoordinator;

import java.util.List;

public abstract class ArticleDetailsViewToolbarCoordinator extends ToolbarCoordinator {

    /**
     * Constant true, so setTransparentToolbar below always falls through to
     * setColoredToolbar(true) and never reaches the superclass transparent style.
     */
    private final boolean FORCE_COLORED_TOOLBAR = true;

    private boolean mHasTopImage;
    /**
     * Set when the end is reached and cleared by every onScrolled call, so the delayed show only
     * fires if no scroll happened during the 500 ms.
     */
    private boolean mIsOnBottom;

    public ArticleDetailsViewToolbarCoordinator(ViewGroup parent, boolean hasTopImage, int margin, List<View> bottomBars) {
        super(parent, bottomBars, false);
        mToolbar.setTranslationY(0);
        mHasTopImage = hasTopImage;
        initializeToolbar();

        // Posted to the parent's queue so the check runs after the constructor returns; a margin
        // whose size reaches the top threshold starts the toolbar colored.
        parent.post(() -> updateColoredForMargin(margin));
    }

    @Override
    public boolean isTransparent(int scrollY) {
        // With a top image the answer is the inverse of the current transparent flag; otherwise
        // scrollY is compared with mColorIcon.
        if (mHasTopImage) {
            return !mIsToolbarTransparent;
        }

        return scrollY == mColorIcon;
    }

    @Override
    public void onBottomReached() {
        mIsOnBottom = true;
        mToolbar.postDelayed(this::showToolbarIfOnBottom, 500);
    }

    @Override
    public void onScrollStateChanged(int newState, int scrollY) {
        // Acts only on state 0. For example, a threshold of 300 and a 56-high toolbar colors the
        // toolbar once scrollY passes 244.
        if (newState == 0) {
            if (scrollY > getMarginTop() - mToolbar.getHeight()) {
                setColoredToolbar(false);
            } else {
                setTransparentToolbar(false);
            }
        }
    }

    @Override
    public void onScrolled(int scrollY, int dy) {
        mIsOnBottom = false;
        // Negative dy scrolls back toward the top, revealing the toolbar and pulling the bottom
        // bars back up.
        if (dy < 0) {
            if (mToolbar != null) {
                int top = getMarginTop();
                // Three bands around top. Within one toolbar height above it, the toolbar is
                // pinned to the header edge: top 300, height 56 and scrollY 280 give -20. At or
                // above top minus height, it follows the content. Otherwise it slides in by -dy.
                if (scrollY < top && top - scrollY < mToolbar.getHeight()) {
                    setColoredToolbar(false);
                    mToolbar.setTranslationY(scrollY - top);
                } else if (scrollY <= top - mToolbar.getHeight()) {
                    setTransparentToolbar(false);
                    mToolbar.setTranslationY(Math.min(0, -scrollY));
                    // Returns early, so in this band the bottom bars stay where they are.
                    return;
                } else {
                    setColoredToolbar(false);
                    // The downward branch subtracts dy with no lower bound. This clamp resets any
                    // deeper offset to -height, so the toolbar starts reappearing on the first
                    // upward pixel.
                    if (mToolbar.getTranslationY() < -mToolbar.getHeight()) {
                        mToolbar.setTranslationY(-mToolbar.getHeight());
                    }
                    // dy is negative here, so subtracting it moves the toolbar down; min(0, …)
                    // stops it at fully shown.
                    mToolbar.setTranslationY(Math.min(0, mToolbar.getTranslationY() - dy));
                }
            }

            if (mBottomBars != null) {
                for (View bar : mBottomBars) {
                    // offset the bar keeps when shown, stored as a view tag
                    Object tag = bar.getTag(-1593835520);
                    int additionalOffset = tag != null ? (int) tag : 0;
                    // Only bars still below their stored resting offset move up, clamped at that
                    // offset; offset 0, translation 40 and dy -15 give 25.
                    if (bar.getTranslationY() - additionalOffset > 0) {
                        bar.setTranslationY(Math.max(additionalOffset, bar.getTranslationY() + dy));
                    }
                }
            }
        } else if (dy > 0) {
            // Scrolling down hides the toolbar by the same dy once scrollY exceeds its height.
            if (mToolbar != null && scrollY > mToolbar.getHeight()) {
                mToolbar.setTranslationY(mToolbar.getTranslationY() - dy);
            }
            if (mBottomBars != null) {
                int i = 0;
                for (View bar : mBottomBars) {
                    // A bar counts as collapsed when its top edge is at or below its parent's
                    // height.
                    boolean isFullyCollapsed = ((View) bar.getParent()).getHeight() <= bar.getY();
                    if (bar.getVisibility() == View.VISIBLE && !isFullyCollapsed) {
                        // Visible, uncollapsed bars slide down by dy, capped at their own height.
                        bar.setTranslationY(Math.min(bar.getHeight(), bar.getTranslationY() + dy));
                    } else if (i < mBottomBars.length - 1 && mBottomBars[i + 1].getVisibility() == View.VISIBLE) {
                        // offset subtracted from the hidden position, stored as a view tag
                        Object tag = bar.getTag(-1577058304);
                        int additionalOffset = tag != null ? (int) tag : 0;
                        // A hidden or collapsed bar followed by a visible one may travel both
                        // heights minus its stored offset; heights 48 and 56 with offset 8 give
                        // 96.
                        int maxTranslationAmount = (bar.getHeight() + mBottomBars[i + 1].getHeight()) - additionalOffset;
                        bar.setTranslationY(Math.min(maxTranslationAmount, bar.getTranslationY() + dy));
                    }
                    i++;
                }
            }
        }
    }

    private void updateColoredForMargin(int margin) {
        // Uses the absolute value, so margins of equal size but opposite sign choose the same
        // state.
        if (Math.abs(margin) >= getMarginTop()) {
            setColoredToolbar(true);
        } else {
            setTransparentToolbar(true);
        }
    }

    private void showToolbarIfOnBottom() {
        if (mIsOnBottom) {
            showToolbar();
        }
    }

    @Override
    public void setTransparentToolbar(boolean needAnimate) {
        if (FORCE_COLORED_TOOLBAR) {
            setColoredToolbar(true);
        } else {
            super.setTransparentToolbar(needAnimate);
        }
    }
}
